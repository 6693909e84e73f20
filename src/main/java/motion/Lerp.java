package motion;

import com.google.android.material.animation.AnimationUtils;

/** The names under which the app's tab indicators (app.tabs) call Material's AnimationUtils.lerp. */
public final class Lerp {
    public static float lerpInRange(float startValue, float endValue, float startFraction, float endFraction, float fraction) {
        return AnimationUtils.lerp(startValue, endValue, startFraction, endFraction, fraction);
    }

    public static int lerpInt(float fraction, int startValue, int endValue) {
        return AnimationUtils.lerp(startValue, endValue, fraction);
    }
}

/*
 * When the animation it listens to ends, shows the splash layout if visibleOnEnd is set and
 * removes it from layout otherwise. The video view is left as it is.
 */
package mobile.morgan.game.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class SplashLayoutEndListener extends AnimatorListenerAdapter {
    public final SplashScreen splash;
    public final boolean visibleOnEnd;

    public SplashLayoutEndListener(SplashScreen splash, boolean visibleOnEnd) {
        this.splash = splash;
        this.visibleOnEnd = visibleOnEnd;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        splash.layout.setVisibility(visibleOnEnd ? View.VISIBLE : View.GONE);
    }
}

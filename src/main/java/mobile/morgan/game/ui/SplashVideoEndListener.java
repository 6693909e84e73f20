/*
 * When the animation it listens to ends, stops and suspends the splash video, clears its URI and
 * animations, and hides the video view. It then shows or removes the splash layout according to
 * visibleOnEnd. Unlike SplashLayoutEndListener, it tears the video down first.
 */
package mobile.morgan.game.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class SplashVideoEndListener extends AnimatorListenerAdapter {
    public final SplashScreen splash;
    public final boolean visibleOnEnd;

    public SplashVideoEndListener(SplashScreen splash, boolean visibleOnEnd) {
        this.splash = splash;
        this.visibleOnEnd = visibleOnEnd;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        splash.videoView.stopPlayback();
        splash.videoView.suspend();
        splash.videoView.setVideoURI(null);
        splash.videoView.clearAnimation();
        splash.videoView.setVisibility(View.GONE);
        splash.layout.setVisibility(visibleOnEnd ? View.VISIBLE : View.GONE);
    }
}

/*
 * At the end of the animation it is attached to, while banner.showing is true, stores a new
 * Handler and hide task in NotifyBanner's static fields. The task runs after 3000 ms and fades
 * normalView to transparent while moving it 100 pixels left over 1000 ms. When that fade ends and
 * the banner is still showing, it marks the banner hidden and calls the activity's
 * _notifynextqueue.
 */
package mobile.morgan.game.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

public final class NotifyQueueFadeListenerB extends AnimatorListenerAdapter {
    public final NotifyBanner banner;

    public NotifyQueueFadeListenerB(NotifyBanner banner) { this.banner = banner; }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (banner.showing) {
            NotifyBanner.handler = new Handler();
            NotifyBanner.hideTask = new Runnable() {
                @Override
                public void run() {
                    banner.normalView.animate().alpha(0.0f).translationXBy(-100.0f)
                            .setDuration(1000L).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Only a banner still marked showing advances the queue, and the flag
                            // is cleared before the call, so a repeated callback does nothing.
                            if (banner.showing) {
                                banner.showing = false;
                                ((NotifyBanner.NotifyQueueListener) banner.activity)._notifynextqueue();
                            }
                        }
                    });
                }
            };
            NotifyBanner.handler.postDelayed(NotifyBanner.hideTask, 3000L);
        }
    }
}

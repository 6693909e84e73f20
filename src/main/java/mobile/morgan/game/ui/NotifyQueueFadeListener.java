/*
 * When the animation it listens to ends while the banner is still showing, schedules a hide three
 * seconds later. The hide fades normalView out and slides it 100 pixels left over one second. When
 * that fade ends with the banner still marked showing, it clears the flag and asks the activity,
 * which must implement NotifyQueueListener, for the next queued notification. The Handler and task
 * go into NotifyBanner's static fields.
 */
package mobile.morgan.game.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

public final class NotifyQueueFadeListener extends AnimatorListenerAdapter {
    public final NotifyBanner banner;

    public NotifyQueueFadeListener(NotifyBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (banner.showing) {
            NotifyBanner.handler = new Handler();
            NotifyBanner.hideTask = new Runnable() {
                @Override
                public void run() {
                    banner.normalView.animate().alpha(0.0f).translationXBy(-100.0f).setDuration(1000L).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Checking showing again skips advancing the queue when the flag was
                            // cleared during the delay or the fade.
                            if (banner.showing) {
                                banner.showing = false;
                                ((NotifyBanner.NotifyQueueListener) banner.activity)
                                        ._notifynextqueue();
                            }
                        }
                    });
                }
            };
            NotifyBanner.handler.postDelayed(NotifyBanner.hideTask, 3000L);
        }
    }
}

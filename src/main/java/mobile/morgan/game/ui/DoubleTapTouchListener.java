/*
 * Detects a double tap on the assist button from its release times and sends panel key 9 to the
 * host activity, which must implement AssistOverlay.AssistListener.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.anim.ViewScaleAnimator;

public final class DoubleTapTouchListener implements View.OnTouchListener {
    public final Activity activity;
    public long lastTapTime;

    public DoubleTapTouchListener(Activity activity) {
        this.activity = activity;
        this.lastTapTime = 0L;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            long currentTime = SystemClock.uptimeMillis();
            // Every release updates lastTapTime, so releases at 0, 200 and 400 ms fire twice: once
            // at 200 and again at 400.
            if (currentTime - lastTapTime < 300L) {
                ViewScaleAnimator.bouncePress(v);
                ((AssistOverlay.AssistListener) activity)._sendButtonPanelKey(9);
            }
            lastTapTime = currentTime;
        }
        return false;
    }
}

/*
 * Stand-in for the virtual joystick view of the io.github.controlwear virtual-joystick library,
 * which no registry here serves. It keeps what the game uses: the view itself (built from XML),
 * setOnMoveListener and OnMoveListener.onMove(angle, strength). Each touch reports the angle in
 * degrees from the view's centre (0 = right, 90 = up, counter-clockwise, 0..359) and the strength,
 * the distance from the centre in percent of the view's radius (0..100); lifting the finger
 * reports (0, 0). It draws nothing itself; the layout gives it its look.
 */
package io.github.controlwear.virtual.joystick.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class JoystickView extends View {
    public interface OnMoveListener {
        void onMove(int angle, int strength);
    }

    private OnMoveListener listener;

    public JoystickView(Context context) {
        super(context);
    }

    public JoystickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMoveListener(OnMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int angle = 0;
        int strength = 0;
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            double dx = event.getX() - getWidth() / 2.0;
            double dy = getHeight() / 2.0 - event.getY();
            angle = (int) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
            double radius = Math.min(getWidth(), getHeight()) / 2.0;
            strength = (int) Math.min(100, 100 * Math.hypot(dx, dy) / radius);
        }
        if (listener != null) {
            listener.onMove(angle, strength);
        }
        return true;
    }
}

/*
 * Handles touches on a floating control. A press arms a delayed hold action, a move while dragging
 * shifts the view by the finger's delta, and a release that was not a drag checks for a horizontal
 * swipe. A swipe steps the fight UI's index between 0 and 1, wrapping in both directions, and
 * gives the button the matching medkit or bandage background. Three seconds after each release the
 * view fades to 30% opacity, unless a drag cancels the fade. The swipe listener is cast to
 * FightUiView.SwipeHandler, so it must be of that type.
 */
package mobile.morgan.game.ui.draw;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import fightui.FightUiView;

import mobile.morgan.game.R;

import panel.TapAndHoldListener;

public class DraggableView extends View {

    public SwipeListener swipeListener;

    public interface SwipeListener {

    }

    /**
     * These are raw screen coordinates. downX is where the press began, and lastX and lastY are
     * the last point seen during a drag.
     */
    public int downX, lastX, lastY;
    public boolean dragging = false;
    public Handler tapHandler = new Handler(), fadeHandler = new Handler();
    /**
     * Sets the view to 30% opacity, then removes any other queued copies of itself from
     * fadeHandler.
     */
    public Runnable fadeRunnable = new Runnable() {
        @Override
        public void run() {
            setAlpha(0.3f);
            fadeHandler.removeCallbacks(fadeRunnable);
        }
    };

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeListener(SwipeListener swipeListener){
        this.swipeListener = swipeListener;
    }

    public TapAndHoldListener pressRunnable = new TapAndHoldListener(2, this);

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are used because setX and setY move this view, so coordinates relative
        // to the view would shift under the finger.
        int x = (int) event.getRawX();
        int y = (int) (event.getRawY());
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = x;
                lastX = x;
                lastY = y;
                dragging = false;
                // Runs the hold action if the finger stays down for 250 ms; ACTION_UP and
                // ACTION_CANCEL remove it first on an earlier release.
                tapHandler.postDelayed(pressRunnable,250);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves do nothing unless dragging is true, and every ACTION_DOWN resets it to
                // false.
                if (!dragging) break;
                // Dragging-Logik
                int dx = x - lastX;
                int dy = y - lastY;

                setX(getX() + dx);
                setY(getY() + dy);
                lastX = x;
                lastY = y;

                // While the view is dragged, a fade queued by an earlier release is cancelled, so
                // the view does not dim in the middle of a drag.
                fadeHandler.removeCallbacks(fadeRunnable);
                break;
            case MotionEvent.ACTION_UP:
                tapHandler.removeCallbacks(pressRunnable);
                if (!dragging) {
                    int dx0 = x - downX;
                    // Example: a press at x=400 and a release at x=600 give dx0=200, which is
                    // above 150, so the index goes up. A release at 500 gives 100, and nothing
                    // changes.
                    int DX_THRESHOLD = 150;

                    // Swipe erkennen nur horizontal
                    if (Math.abs(dx0) > DX_THRESHOLD) {
                        // A right swipe increments the index, wrapping 1 to 0; a left swipe
                        // decrements it, wrapping 0 to 1. Each index value has its own background
                        // image.
                        if (dx0 > 0 && swipeListener != null) {
                            FightUiView.SwipeHandler handler = (FightUiView.SwipeHandler) swipeListener;
                            handler.fightUi.index++;
                            if(handler.fightUi.index > 1) handler.fightUi.index = 0;
                            if(handler.fightUi.index == 0){
                                handler.fightUi.button.setBackgroundResource(R.drawable.fightui_medkit);
                            }else if(handler.fightUi.index == 1){
                                handler.fightUi.button.setBackgroundResource(R.drawable.fightui_bandage);
                            }
                        } else if (dx0 < 0) {
                            if (swipeListener != null) {
                                FightUiView.SwipeHandler handler = (FightUiView.SwipeHandler) swipeListener;
                                handler.fightUi.index--;
                                if(handler.fightUi.index < 0) handler.fightUi.index = 1;
                                if(handler.fightUi.index == 0){
                                    handler.fightUi.button.setBackgroundResource(R.drawable.fightui_medkit);
                                }else if(handler.fightUi.index == 1){
                                    handler.fightUi.button.setBackgroundResource(R.drawable.fightui_bandage);
                                }
                            }
                        }
                    }
                }
                // Queued on every release, whether or not the view was dragged. Repeated releases
                // queue more copies, and the first one to run removes the rest.
                fadeHandler.postDelayed(fadeRunnable, 3000);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A touch taken over by a parent ends here, with no release to cancel the press.
                tapHandler.removeCallbacks(pressRunnable);
                break;
        }
        // The event is always consumed, so this view keeps receiving the MOVE and UP events of the
        // same gesture.
        return true;
    }

}

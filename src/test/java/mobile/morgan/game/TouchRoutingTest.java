package mobile.morgan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

import mobile.morgan.game.engine.EngineActivity;

/** A touch reaches the game unless a shown overlay is under it. */
public class TouchRoutingTest extends SampTestBase {

    @Test
    public void touchReachesTheGameUnlessAShownOverlayIsUnderIt() {
        samp.showAtm("acc-9");
        idle();
        layoutScreen();
        samp.atm.menuLayout.findViewById(R.id.atm_close).performClick();
        idle();
        touch(MotionEvent.ACTION_DOWN, 0, 640, 360);
        assertEquals("sendTouchEvent(0, 640, 360)", lastCall());

        // showPhone stops at the phone's hidden clock colour (decision 3), so the phone is shown as it would be.
        samp.phone.phoneView.setVisibility(View.VISIBLE);
        layoutScreen();
        EngineActivity.clearCalls();
        int[] at = new int[2];
        samp.phone.phoneView.getLocationOnScreen(at);
        touch(MotionEvent.ACTION_DOWN, 0, at[0] + samp.phone.phoneView.getWidth() / 2, at[1] + samp.phone.phoneView.getHeight() / 2);
        assertNull(lastCall());

        samp.phone.phoneView.setVisibility(View.GONE);
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 1, 100, 200);
        assertEquals("sendTouchEvent(5, 100, 200)", lastCall());
    }

    /** An event of two fingers, the first at (10, 20) and the second at (x, y), about the given pointer. */
    void touch(int action, int pointer, int x, int y) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = pointer == 0 ? x : 10;
        coords[0].y = pointer == 0 ? y : 20;
        coords[1].x = x;
        coords[1].y = y;
        samp.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pointer + 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}

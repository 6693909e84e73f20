/*
 * Shows the touch sphere with id 5, touches it through the activity, and expects an engine call
 * carrying that id. Showing id 0 then hides the panel within 400 ms of looper time.
 */
package mobile.morgan.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

import mobile.morgan.game.engine.EngineActivity;
import mobile.morgan.game.SampTestBase;

public class TouchSpherePanelTest extends SampTestBase {
    @Test
    public void aTouchOnTheShownSphereReachesTheEngineWithItsId() {
        TouchSpherePanel sphere = samp.touchSphere;
        samp.showTouchSphere(5);
        idle();
        assertEquals(View.VISIBLE, sphere.rootLayout.getVisibility());

        int[] at = new int[2];
        sphere.sphereView.getLocationOnScreen(at);
        // The touch lands five pixels inside the sphere's on-screen corner, so the activity must
        // route it down to the sphere view.
        samp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        assertTrue(EngineActivity.CALLS.contains("_SendTouchSphere(5, 1)"));

        samp.showTouchSphere(0);
        idle(400);
        assertEquals(View.GONE, sphere.rootLayout.getVisibility());
    }
}

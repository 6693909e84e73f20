/*
 * Checks the bottom button panel through the activity under test. Each test first enables the
 * panel with showButtonPanel(true), then clicks or touches its views directly. Results are read
 * from the recorded engine calls in EngineActivity.CALLS and from view visibility and position.
 * The tests cover key presses, menu pages, the menu's slide animation, page icons, and touches
 * over the panel that must not reach the game.
 */
package mobile.morgan.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;

import mobile.morgan.game.R;
import mobile.morgan.game.SampTestBase;
import mobile.morgan.game.engine.EngineActivity;

/** The bottom button panel: its keys, its pages, and touches over it that must not reach the game. */
public class ButtonPanelTest extends SampTestBase {

    @Test
    public void keysReachTheEngine() {
        samp.showButtonPanel(true);
        View root = samp.buttonPanel.buttonPanelView;
        assertEquals(View.VISIBLE, root.getVisibility());

        root.findViewById(R.id.button_esc).performClick();
        root.findViewById(R.id.button_n).performClick();
        root.findViewById(R.id.button_g).performClick();
        root.findViewById(R.id.button_y).performClick();

        // The whole list is compared, so CALLS must hold exactly these four calls, in click order.
        // The keys map to codes esc 1, n 9, g 11 and y 8, and showing the panel adds no call of
        // its own.
        assertEquals(Arrays.asList("_sendButtonPanelKey(1)", "_sendButtonPanelKey(9)",
                "_sendButtonPanelKey(11)", "_sendButtonPanelKey(8)"), EngineActivity.CALLS);
    }

    @Test
    public void menuOpensOnPageOneAndArrowsTurnPages() {
        ButtonPanel panel = samp.buttonPanel;
        samp.showButtonPanel(true);
        // button_ext opens the menu. The phone image belongs to page one and the social image to
        // page two, so exactly one of them is visible at a time.
        panel.buttonPanelView.findViewById(R.id.button_ext).performClick();
        assertEquals(View.VISIBLE, panel.panelLayout.getVisibility());
        assertEquals(View.VISIBLE, panel.phoneImage.getVisibility());
        assertEquals(View.GONE, panel.socialImage.getVisibility());

        panel.nextPageButton.performClick();
        assertEquals(View.GONE, panel.phoneImage.getVisibility());
        assertEquals(View.VISIBLE, panel.socialImage.getVisibility());

        // Hiding the passenger button must also reach panel.gameButton inside the open menu.
        samp.showPassengerButton(false);
        assertEquals(View.GONE, panel.gameButton.getVisibility());
    }

    @Test
    public void menuSlidesInToWhereItRestsEachTime() {
        ButtonPanel panel = samp.buttonPanel;
        // savedPanelX is static, so it is zeroed here and again at the end to keep a resting
        // position from leaking between tests.
        ButtonPanel.savedPanelX = 0;
        samp.showButtonPanel(true);
        // Two rounds prove the second slide-in still stops at the layout's left edge, not at an
        // offset left behind by the first slide-out.
        for (int shown = 0; shown < 2; shown++) {
            panel.animatePanel(true);
            idle(600);
            // The menu is at rest when its x matches its laid-out left edge to within half a
            // pixel.
            assertEquals(panel.panelLayout.getLeft(), panel.panelLayout.getX(), 0.5f);
            panel.animatePanel(false);
            idle(600);
        }
        ButtonPanel.savedPanelX = 0;
    }

    @Test
    public void menuReopenedWhileItSlidesOutStaysShown() {
        samp.showButtonPanel(true);
        ButtonPanel panel = samp.buttonPanel;
        panel.animatePanel(true);
        idle(1100);
        panel.animatePanel(false);
        // Three main-looper tasks start the slide-out without finishing it. The reopen below then
        // lands mid-animation, and both the layout and its background must end up visible.
        for (int frame = 0; frame < 3; frame++) shadowOf(Looper.getMainLooper()).runOneTask(); // the slide out has begun
        panel.animatePanel(true);
        idle(1100);
        assertEquals(View.VISIBLE, panel.panelLayout.getVisibility());
        assertEquals(View.VISIBLE, panel.panelBackground.getVisibility());
    }

    @Test
    public void pageIconOpensItsScreen() {
        samp.showButtonPanel(true);
        samp.buttonPanel.buttonPanelView.findViewById(R.id.button_ext).performClick();

        // animImage is a page icon, and a click on it must show the animations screen.
        samp.buttonPanel.animImage.performClick();

        assertEquals(View.VISIBLE, samp.animations.rootLayout.getVisibility());
    }

    @Test
    public void touchOnThePanelStaysOffTheGame() {
        samp.showButtonPanel(true);
        // After layout the views have real positions, so getLocationOnScreen yields the key's
        // top-left corner on screen.
        layoutScreen();
        int[] at = new int[2];
        View key = samp.buttonPanel.buttonPanelView.findViewById(R.id.button_esc);
        key.getLocationOnScreen(at);

        // A point 5 px inside the key's corner is on the panel, so the down event must produce no
        // engine call.
        touch(at[0] + 5, at[1] + 5);
        assertNull(lastCall());

        // This point is expected to miss the panel, so the down event reaches the engine as action
        // 0 (the value of ACTION_DOWN) with its coordinates unchanged.
        touch(640, 360);
        assertEquals("sendTouchEvent(0, 640, 360)", lastCall());
    }

    /**
     * Builds one ACTION_DOWN whose down and event times are both now, with meta state 0. It is
     * dispatched to the activity so it goes through the activity's own touch routing rather than a
     * single view's.
     */
    void touch(int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        samp.dispatchTouchEvent(down);
    }
}

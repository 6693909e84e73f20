/*
 * Drives the widget settings panel: the joystick that moves the microphone icon, and the save and
 * cancel buttons. It checks the panel's alpha, the toast and the engine calls.
 */
package mobile.morgan.game.ui;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.strings.StringDecoder;
import io.github.controlwear.virtual.joystick.android.JoystickView;
import mobile.morgan.game.R;
import mobile.morgan.game.SampTestBase;

public class WidgetSettingsPanelTest extends SampTestBase {
    /**
     * Builds an event whose down and event times are both now and sends it straight to the view,
     * without going through the activity.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void theJoystickMovesTheMicIconUpAndLeft() {
        samp._showWidgetSettings();
        idle();
        WidgetSettingsPanel panel = samp.widgetSettings;
        assertEquals(View.VISIBLE, panel.settingsLayout.getVisibility());
        JoystickView joystick = panel.settingsLayout.findViewById(R.id.js_microposition);
        // Lays the joystick out at 100 by 100, so its centre is (50, 50). A touch at (50, 0) is
        // straight up and is sent as (0, -25), and (0, 50) is straight left, sent as (-25, 0).
        // Release sends (0, 0) and restores full alpha after the 0.25 used while dragging.
        joystick.layout(0, 0, 100, 100);

        touch(joystick, MotionEvent.ACTION_DOWN, 50, 0);
        assertEquals(0.25f, panel.settingsLayout.getAlpha(), 0f);
        touch(joystick, MotionEvent.ACTION_MOVE, 0, 50);
        touch(joystick, MotionEvent.ACTION_UP, 0, 50);
        assertEquals(1f, panel.settingsLayout.getAlpha(), 0f);
        assertEquals("[_sendMicroIconChange(0, -25), _sendMicroIconChange(-25, 0), _sendMicroIconChange(0, 0)]", calls());
    }

    @Test
    public void saveAndCancelReachTheEngine() {
        samp._showWidgetSettings();
        idle();
        WidgetSettingsPanel panel = samp.widgetSettings;
        // Save shows a toast and reaches the engine; cancel then hides the panel after idle().
        panel.settingsLayout.findViewById(R.id.widgetsett_save).performClick();
        assertEquals(StringDecoder.decode(-891248330067303547L), ShadowToast.getTextOfLatestToast());
        panel.settingsLayout.findViewById(R.id.widgetsett_cancel).performClick();
        idle();
        assertEquals(View.GONE, panel.settingsLayout.getVisibility());
        assertEquals("[_sendSaveUIConfig(), _sendCancelUIConfig()]", calls());
    }
}

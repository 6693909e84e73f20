/*
 * Checks the settings panel of the game activity that the test base sets up. beforeStart writes
 * preference values, and the tests then read the panel's switches and bars from them. The tests
 * drive clicks and seek-bar releases, then compare both the stored preferences and the string from
 * calls(), which lists engine calls in order. The panel is shown and hidden through
 * samp.showSettings, with idle() after each call so that posted work has run before visibility is
 * asserted.
 */
package mobile.morgan.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.strings.StringDecoder;
import mobile.morgan.game.R;
import mobile.morgan.game.SampTestBase;

public class SettingsPanelTest extends SampTestBase {
    /**
     * Each call reopens the application's private preferences under the decoded name, so the test
     * reads back exactly what the panel saved.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(StringDecoder.decode(-891238988513434747L), Context.MODE_PRIVATE);
    }

    /**
     * Sets the bar's position and then fires onStopTrackingTouch through the listener that the
     * shadow holds, as a finger lifting off would. setProgress alone does not reach
     * onStopTrackingTouch, so a listener that acts on release would see nothing without the second
     * call.
     */
    private static void release(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Override
    protected void beforeStart() {
        // commit writes synchronously, so these values are in place by the time this method
        // returns and the panel first reads them.
        prefs().edit()
                .putBoolean(StringDecoder.decode(-891240178219375739L), true)
                .putBoolean(StringDecoder.decode(-891240560471465083L), false)
                .putString(StringDecoder.decode(-891239834621992059L), "90")
                .putString(StringDecoder.decode(-891239864686763131L), "90")
                .putString(StringDecoder.decode(-891239598398790779L), "20")
                .commit();
    }

    /**
     * The panel starts gone, and each switch and bar reflects beforeStart: the stored 90 shows
     * both as the field-of-view bar position and in its text. The text-size bar reads 5 and the
     * weather bar 0, which are positions the panel derives rather than stored strings copied as
     * they are.
     */
    @Test
    public void switchesAndBarsStartFromThePrefs() {
        SettingsPanel settings = samp.settings;
        assertEquals(View.GONE, settings.rootView.getVisibility());
        assertTrue(settings.fpsSwitch.isChecked());
        assertFalse(settings.noVibrateSwitch.isChecked());
        assertTrue(settings.softKeyboardSwitch.isChecked());
        assertTrue(settings.hudSwitch.isChecked());
        assertEquals(90, settings.fovSeekBar.getProgress());
        assertEquals("90", settings.fovText.getText().toString());
        assertEquals(5, settings.textSizeSeekBar.getProgress());
        assertEquals(0, settings.weatherSeekBar.getProgress());
    }

    /**
     * Three clicks toggle three switches, and the engine receives them in click order. The hud
     * switch started checked, so its click sends false.
     */
    @Test
    public void aSwitchIsSavedAndSentToTheEngine() {
        samp.showSettings(true);
        idle();
        SettingsPanel settings = samp.settings;
        assertEquals(View.VISIBLE, settings.rootView.getVisibility());

        settings.fightUiSwitch.performClick();
        settings.timestampSwitch.performClick();
        settings.hudSwitch.performClick();
        assertTrue(prefs().getBoolean(StringDecoder.decode(-891237631303769211L), false));
        assertEquals("[_sendFightUI(true), _sendDisplayTimestamp(true), _sendDisplayUI(false)]", calls());
        // The second listener set on the switch is the one in force; it saves under its hidden key (decision 3).
        assertTrue(prefs().getBoolean(StringDecoder.decode(-891238786649971835L), false));
    }

    /**
     * The FPS and FOV bars act on release, while the weather bar acts on setProgress alone. The
     * panel maps bar positions to engine values: FPS position 6 reaches the engine as 240, and
     * weather position 3 as 2. FOV 100 goes through unchanged and also updates the text.
     */
    @Test
    public void barsAreSavedAndSentToTheEngine() {
        SettingsPanel settings = samp.settings;
        release(settings.fpsSeekBar, 6);
        release(settings.fovSeekBar, 100);
        settings.weatherSeekBar.setProgress(3);
        assertEquals(StringDecoder.decode(-891238176764615803L), prefs().getString(StringDecoder.decode(-891238133814942843L), null));
        assertEquals("100", prefs().getString(StringDecoder.decode(-891238206829386875L), null));
        assertEquals("100", settings.fovText.getText().toString());
        assertEquals("[_sendFPSLimitChange(240), _sendFovChange(100), _sendWeatherChange(2)]", calls());
    }

    /**
     * Toggling the shader switch and then hiding the panel asks for a restart. A second show and
     * hide with no change asks for nothing, so exactly one sendNeedRestart is recorded.
     */
    @Test
    public void hidingAfterARestartSettingAsksForTheRestartOnce() {
        samp.showSettings(true);
        idle();
        samp.settings.shaderSwitch.performClick();
        samp.showSettings(false);
        idle();
        assertEquals(View.GONE, samp.settings.rootView.getVisibility());
        samp.showSettings(true);
        idle();
        samp.showSettings(false);
        idle();
        assertEquals("[sendNeedRestart()]", calls());
    }

    /**
     * Each row hides the settings panel and shows its own sub-panel. Because the first click
     * leaves the settings panel gone, it is shown again before the second row is clicked.
     */
    @Test
    public void rowsOpenTheChatAndWidgetSettings() {
        samp.showSettings(true);
        idle();
        samp.settings.rootView.findViewById(R.id.sett_ocs).performClick();
        idle();
        assertEquals(View.VISIBLE, samp.chatSettings.root.getVisibility());
        assertEquals(View.GONE, samp.settings.rootView.getVisibility());

        samp.showSettings(true);
        idle();
        samp.settings.rootView.findViewById(R.id.sett_ws).performClick();
        idle();
        assertEquals(View.VISIBLE, samp.widgetSettings.settingsLayout.getVisibility());
        assertEquals(View.GONE, samp.settings.rootView.getVisibility());
    }
}

/*
 * Drives the chat widget, the chat keyboard and the chat settings through the activity under test
 * and checks the engine calls they record. The widget's click area opens the keyboard. Sending, by
 * OK or the IME done action, records _keyboardSend and hides the keyboard, while the next and prev
 * buttons walk the lines already sent. The settings test reaches the seek bar's listener through
 * its Robolectric shadow, then checks both the engine calls and the value stored in shared
 * preferences.
 */
package mobile.morgan.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;

import app.strings.StringDecoder;
import mobile.morgan.game.R;
import mobile.morgan.game.SampTestBase;
import mobile.morgan.game.engine.EngineActivity;

/** The chat widget, the chat keyboard with its history, and the chat settings. */
public class ChatTest extends SampTestBase {

    @Test
    public void widgetShowsNoticeAndOpensTheKeyboard() {
        samp.showChatWidget(true);
        samp.showChatWidgetNotify();
        assertEquals(View.VISIBLE, samp.chatWidget.root.getVisibility());
        assertEquals(View.VISIBLE, samp.chatWidget.notifyText.getVisibility());

        // A click on the widget's click area is expected to show the keyboard view.
        samp.chatWidget.clickArea.performClick();

        assertEquals(View.VISIBLE, samp.keyboard.keyboardView.getVisibility());
    }

    @Test
    public void keyboardSendsTheLineAndKeepsHistory() {
        KeyboardPanel keyboard = samp.keyboard;
        samp.showKeyboard();
        keyboard.inputField.setText("hello all");
        // OK sends the field's text exactly as typed and then hides the keyboard.
        keyboard.keyboardView.findViewById(R.id.keyboard_button_ok).performClick();

        assertEquals("_keyboardSend(hello all)", lastCall());
        assertEquals(View.GONE, keyboard.keyboardView.getVisibility());

        samp.showKeyboard();
        keyboard.inputField.setText("/me waves");
        // The IME done action must send the line the same way the OK button does.
        keyboard.inputField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("_keyboardSend(/me waves)", lastCall());

        samp.showKeyboard();
        // Two presses of next reach the older line, and prev steps back to the newer one, so
        // history keeps the lines in the order they were sent.
        keyboard.keyboardView.findViewById(R.id.keyboard_button_next).performClick();
        keyboard.keyboardView.findViewById(R.id.keyboard_button_next).performClick();
        assertEquals("hello all", keyboard.inputField.getText().toString());
        keyboard.keyboardView.findViewById(R.id.keyboard_button_prev).performClick();
        assertEquals("/me waves", keyboard.inputField.getText().toString());
    }

    @Test
    public void chatSettingsSendFontSizeAndTimestamp() {
        ChatSettings settings = samp.chatSettings;
        samp._showChatSettings();
        assertEquals(View.VISIBLE, settings.root.getVisibility());

        settings.fontSizeBar.setProgress(20);
        // The shadow exposes the installed listener, so the end of a drag can be simulated without
        // building touch events.
        org.robolectric.shadows.ShadowSeekBar bar = Shadow.extract(settings.fontSizeBar);
        bar.getOnSeekBarChangeListener().onStopTrackingTouch(settings.fontSizeBar);
        // Once posted work has run, the font size call is in CALLS, the timestamp flag is the last
        // call, and the size is saved in prefs as the string "20".
        idle();
        assertEquals("_sendDisplayTimestamp(false)", lastCall());
        assertTrue(EngineActivity.CALLS.contains("sendSetFontSize(20)"));
        assertEquals("20", settings.prefs.getString(StringDecoder.decode(-891194758940220539L), null));

        settings.timestampSwitch.setChecked(true);
        idle();
        assertEquals("_sendDisplayTimestamp(true)", lastCall());
    }

    @Test
    public void chatSettingsKeepTheSavedSizeWhenTheBarIsOnlyTouched() {
        // A size of "20" is committed before the settings object is built, so the new instance
        // starts from a saved value.
        samp.getSharedPreferences(StringDecoder.decode(-891194849134533755L), Context.MODE_PRIVATE).edit()
                .putString(StringDecoder.decode(-891194904969108603L), "20").commit();
        ChatSettings settings = new ChatSettings(samp);
        org.robolectric.shadows.ShadowSeekBar bar = Shadow.extract(settings.fontSizeBar);
        // A start and stop of tracking with no progress change must leave "20" in prefs rather
        // than overwrite it with the bar's own position.
        bar.getOnSeekBarChangeListener().onStartTrackingTouch(settings.fontSizeBar);
        bar.getOnSeekBarChangeListener().onStopTrackingTouch(settings.fontSizeBar);
        assertEquals("20", settings.prefs.getString(StringDecoder.decode(-891194758940220539L), null));
    }

    @Test
    public void keyboardHeightReachesTheEngine() {
        // The keyboard popup is expected to be showing as soon as the activity is set up.
        assertTrue(samp.keyboardPopup.isShowing());

        // Calling onGlobalLayout directly makes the popup report its measured height. In this test
        // that height is 0.
        samp.keyboardPopup.onGlobalLayout();

        assertEquals("sendOnHeightChanged(0)", lastCall());
    }
}

/*
 * Tests the dial pad (screen 17) by sending raw touch events to its keys. The tests check the
 * number built from the keys, the highlight while a key is held, the tones played, the delete
 * button, and the number sent to the engine on dial. ShadowToneGenerator records the tones, and
 * EngineActivity.CALLS records the engine calls.
 */
package app.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.ArrayList;
import java.util.List;

import app.strings.StringDecoder;
import mobile.morgan.game.R;
import mobile.morgan.game.engine.EngineActivity;
import mobile.morgan.launcher.LauncherHost;

public class DialpadTest extends PhoneTestBase {
    private static void touch(View key, int action) {
        long now = SystemClock.uptimeMillis();
        // Down and up use the current uptime and a point inside the key; a press is one of each.
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    private static void press(TextView key) {
        touch(key, MotionEvent.ACTION_DOWN);
        touch(key, MotionEvent.ACTION_UP);
    }

    @Test
    public void keysBuildTheNumberWithTonesAndDialSendsIt() {
        ShadowToneGenerator.reset();
        run(() -> samp.showPhone(17));
        DialpadFragment pad = (DialpadFragment) page();
        // The pad sets the wallpaper from the black drawable resource.
        assertEquals(R.drawable.phone_bg_black, shadowOf(samp.phone.wallpaper.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, pad.deleteButton.getVisibility());
        // A held key gets a colour filter. After release, a fade runnable is stored under
        // fadeRunnableTag, so the test waits for that tag to clear before checking that the filter
        // is gone.
        touch(pad.key5, MotionEvent.ACTION_DOWN);
        assertNotNull(pad.key5.getBackground().getColorFilter());
        touch(pad.key5, MotionEvent.ACTION_UP);
        LauncherHost.idleUntil(() -> pad.key5.getTag(R.id.fadeRunnableTag) == null);
        assertNull(pad.key5.getBackground().getColorFilter());
        press(pad.key0);
        press(pad.keyStar);
        press(pad.keySharp);
        assertEquals("50*#", pad.numberView.getText().toString());
        assertEquals(View.VISIBLE, pad.deleteButton.getVisibility());
        List<Integer> tones = new ArrayList<>();
        for (ShadowToneGenerator.Tone tone : ShadowToneGenerator.getPlayedTones()) tones.add(tone.type());
        // A digit plays the tone of its own value, and * and # play types 10 and 11.
        assertEquals("[5, 0, 10, 11]", tones.toString());

        // Delete drops the last character, so "50*#" is dialled as "50*".
        pad.deleteButton.performClick();
        pad.dialButton.performClick();
        assertEquals("[sendPhoneDial(50*)]", EngineActivity.CALLS.toString());
        run(() -> pad.exitButton.performClick());
        assertTrue(page() instanceof HomeFragment);
    }

    @Test
    public void numberStopsAtEightDigitsAndLongPressClearsIt() {
        run(() -> samp.showPhone(17));
        DialpadFragment pad = (DialpadFragment) page();
        // Dialling an empty number sends nothing, as the empty CALLS list confirms later.
        pad.dialButton.performClick();
        // Nine keys are pressed, but the number stops at eight characters, so the 9 is dropped.
        for (TextView key : new TextView[] {pad.key1, pad.key2, pad.key3, pad.key4, pad.key5, pad.key6, pad.key7, pad.key8, pad.key9}) {
            press(key);
        }
        assertEquals("12345678", pad.numberView.getText().toString());
        // A long press on delete clears the whole number and hides the button again.
        pad.deleteButton.performLongClick();
        // The cleared number is a hidden string (the real one is empty).
        assertEquals(StringDecoder.decode(-891226649072393339L), pad.numberView.getText().toString());
        assertEquals(View.GONE, pad.deleteButton.getVisibility());
        assertTrue(EngineActivity.CALLS.isEmpty());
        run(() -> pad.requireView().findViewById(R.id.phone_pad_contact).performClick());
        assertTrue(page() instanceof ContactListFragment);
    }
}

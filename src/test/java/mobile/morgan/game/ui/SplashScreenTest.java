/*
 * Checks the splash screen the game activity shows at start: its colour, its progress and
 * free-space texts, its fade-out when hidden, and a low-disk dialog that shows only once. Disk
 * figures are registered with ShadowStatFs for external storage before each progress update, which
 * reads them.
 */
package mobile.morgan.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import app.dialogs.ErrorDialog;
import app.strings.StringDecoder;
import mobile.morgan.game.SampTestBase;

public class SplashScreenTest extends SampTestBase {
    @Test
    public void theGameStartsBehindTheFullSplashWhichShowsProgressAndFadesOut() {
        SplashScreen splash = samp.splash;
        // The background is an opaque dark blue, and after 3000 ms the alpha is still 1, so no
        // fade happens until showSplashGame(false).
        assertEquals(0xFF0D47A1, ((ColorDrawable) splash.layout.getBackground()).getColor());
        idle(3000);
        assertEquals(1f, splash.layout.getAlpha(), 0f);

        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 300000, 300000, 300000);
        samp.updateSplashGameProg(40);
        assertEquals("40%", splash.progressText.getText().toString());
        // the free-space format is a hidden string (decision 3): its token is what shows
        assertEquals(StringDecoder.decode(-891241346450480251L), splash.diskSpaceText.getText().toString());

        // Hiding fades the splash out; after 600 ms both the layout and the video view are gone.
        samp.showSplashGame(false);
        idle(600);
        assertEquals(View.GONE, splash.layout.getVisibility());
        assertEquals(View.GONE, splash.videoView.getVisibility());
    }

    @Test
    public void lowDiskSpaceWarnsOncePerProcess() {
        // lowDiskWarned is static and outlives a test, so it is reset first. With 100 free blocks
        // of 1000 the first update shows an ErrorDialog. After the shadow's dialog record is
        // cleared, the second update shows none.
        SplashScreen.lowDiskWarned = false;
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 100, 100);
        samp.updateSplashGameProg(10);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ShadowDialog.reset();
        samp.updateSplashGameProg(20);
        assertNull(ShadowDialog.getLatestDialog());
    }
}

package mobile.morgan.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class ProgressOverlayTest extends NoticesTestBase {
    @Test
    public void theBarEasesToItsTargetAndTheEngineHidesIt() {
        ProgressOverlay progress = samp.progress;
        samp.showMorganProg("Fishing", 80, 300);
        assertEquals(View.VISIBLE, progress.root.getVisibility());
        assertEquals("Fishing", progress.headerText.getText().toString());

        // the animator reads the wall clock, so real time has to pass
        long end = System.currentTimeMillis() + 3000;
        boolean midway = false;
        while (progress.progressBar.getProgress() < 80 && System.currentTimeMillis() < end) {
            sleep(20);
            idle(20);
            midway |= progress.progressBar.getProgress() > 0 && progress.progressBar.getProgress() < 80;
        }
        assertTrue(midway);
        assertEquals(80, progress.progressBar.getProgress());
        sleep(100);
        idle(100);
        assertEquals(80, progress.progressBar.getProgress());

        samp.hideMorganProg();
        assertEquals(View.GONE, progress.root.getVisibility());
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}

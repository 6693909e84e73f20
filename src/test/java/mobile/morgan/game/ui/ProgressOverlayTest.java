/*
 * Checks the progress overlay. The engine shows it with a header, a target value and a duration,
 * the bar eases toward the target as time passes, and the engine hides it again.
 */
package mobile.morgan.game.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

import mobile.morgan.game.SampTestBase;

public class ProgressOverlayTest extends SampTestBase {
    @Test
    public void theBarEasesToItsTargetAndTheEngineHidesIt() {
        ProgressOverlay progress = samp.progress;
        // The target is 80, reached over a duration of 600000 ms.
        samp.showMorganProg("Fishing", 80, 600_000);
        assertEquals(View.VISIBLE, progress.root.getVisibility());
        assertEquals("Fishing", progress.headerText.getText().toString());

        // The animator reads the wall clock: instead of waiting, the start is moved back.
        progress.startTime -= 300_000;
        idle(20);
        // The eased fraction at the half-way time is 0.75, and 0.75 × 80 = 60.
        assertEquals("half the time eases to three quarters", 60, progress.progressBar.getProgress());
        progress.startTime -= 300_000;
        idle(20);
        assertEquals(80, progress.progressBar.getProgress());
        // Once the full duration has passed, the bar holds at its target of 80.
        idle(100);
        assertEquals(80, progress.progressBar.getProgress());

        samp.hideMorganProg();
        assertEquals(View.GONE, progress.root.getVisibility());
    }
}

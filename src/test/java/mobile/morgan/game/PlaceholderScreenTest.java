/*
 * Checks the single placeholder view that several engine screens share. A show call makes it
 * visible and labels it with the screen's name and its argument. It is hidden again either by that
 * screen's own hide call or, for screens without one, by its close control.
 */
package mobile.morgan.game;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

import mobile.morgan.game.SampTestBase;

public class PlaceholderScreenTest extends SampTestBase {
    @Test
    public void theScreenTheEngineAsksForShowsWithItsValueUntilItsHideCall() {
        samp.showValentineGui(3);
        assertEquals(View.VISIBLE, samp.placeholder.getVisibility());
        assertEquals("valentine 3", samp.placeholderText.getText().toString());
        // This hide call belongs to a different screen, so the placeholder must stay visible.
        samp.hideSkillCheck();
        assertEquals(View.VISIBLE, samp.placeholder.getVisibility());
        samp.hideValentineGui();
        assertEquals(View.GONE, samp.placeholder.getVisibility());
    }

    @Test
    public void aScreenWithoutHideCallClosesByItsControl() {
        samp.showCrafting(12);
        assertEquals("crafting 12", samp.placeholderText.getText().toString());
        // A second show call relabels the same view; with no argument, the label is the name
        // alone.
        samp.showQuest();
        assertEquals("quest", samp.placeholderText.getText().toString());
        samp.placeholder.findViewById(R.id.placeholder_close).performClick();
        assertEquals(View.GONE, samp.placeholder.getVisibility());
    }
}

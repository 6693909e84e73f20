/*
 * Tests the fishing mini game. Each catch copies the value shown in the input into the next of
 * four answer slots, so the slots end up spelling the four values shown. The first three catches
 * play a sound and the fourth completes the game and closes it. Cancel closes the game and tells
 * the engine, and showing the game again starts over.
 */
package fishing;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.Arrays;

import org.junit.Test;

import mobile.morgan.game.R;
import mobile.morgan.game.engine.EngineActivity;
import mobile.morgan.game.SampTestBase;

public class FishingGameTest extends SampTestBase {
    @Test
    public void fourCatchesFillTheSlotsAndCompleteTheGame() {
        FishingGame game = samp.fishing;
        samp.showFishingGui(7);
        assertEquals(View.VISIBLE, game.root.getVisibility());

        StringBuilder shown = new StringBuilder();
        // The value is read before each click, because the click moves to the next value.
        for (int i = 0; i < 4; i++) {
            shown.append(game.inputView.getText());
            game.root.findViewById(R.id.fishing_catch).performClick();
        }
        StringBuilder caught = new StringBuilder();
        for (int i = 0; i < 4; i++) caught.append(game.answerViews[i].getText());
        assertEquals(shown.toString(), caught.toString());
        assertEquals(View.GONE, game.root.getVisibility());
        // The fourth catch sends the completion instead of a fourth sound.
        assertEquals(Arrays.asList("playFishingSound(3)", "playFishingSound(3)", "playFishingSound(3)", "sendFishingComplete()"),
                EngineActivity.CALLS);
    }

    @Test
    public void cancelClosesTheGameAndTellsTheEngine() {
        FishingGame game = samp.fishing;
        samp.showFishingGui(3);
        game.root.findViewById(R.id.fishing_catch).performClick();
        game.root.findViewById(R.id.fishing_cancel).performClick();
        assertEquals(View.GONE, game.root.getVisibility());
        assertEquals("sendFishingCancel()", EngineActivity.lastCall());

        samp.showFishingGui(3);
        // Showing the game again resets the step to 0 and clears the slot filled before the
        // cancel.
        assertEquals(0, game.currentStep);
        assertEquals("", game.answerViews[0].getText().toString());
        samp.hideFishing();
        assertEquals(View.GONE, game.root.getVisibility());
    }
}

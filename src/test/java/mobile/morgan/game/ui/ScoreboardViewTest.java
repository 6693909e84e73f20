/*
 * Checks the scoreboard. The engine adds players and server info, and search filters the list by
 * name. A tapped row sends that player's id, and hiding the scoreboard clears every stored player.
 */
package mobile.morgan.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;

import app.strings.StringDecoder;
import mobile.morgan.game.SampTestBase;

public class ScoreboardViewTest extends SampTestBase {
    /**
     * Sets the search text and fires IME_ACTION_SEARCH, the action that makes the list filter.
     */
    private void search(String text) {
        samp.scoreboard.searchField.setText(text);
        samp.scoreboard.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void theEngineFillsTheScoreboardAndATappedRowSendsThatPlayer() {
        ScoreboardView scoreboard = samp.scoreboard;
        samp.addScoreboardPlayer(3, "Bob", 10, 50);
        samp.addScoreboardPlayer(7, "Alice", 2, 80);
        samp.addScoreboardPlayer(9, "Bobby", 1, 30);
        // The four counts fill the cop, medic, mechanic and taxi texts in that order.
        samp.setScoreboardInfo("Server One", 4, 2, 1, 3);
        samp.showScoreboard(true);
        assertEquals("Server One", scoreboard.serverNameText.getText().toString());
        assertEquals("4 2 1 3", scoreboard.copText.getText() + " " + scoreboard.medicText.getText() + " "
                + scoreboard.mechanicText.getText() + " " + scoreboard.taxiText.getText());
        assertEquals(View.VISIBLE, scoreboard.rootLayout.getVisibility());
        // The count text is a decoded prefix followed by the number of players added.
        assertEquals(StringDecoder.decode(-891237068663053435L) + 3, scoreboard.playerCountText.getText().toString());
        assertEquals(3, scoreboard.playersList.getAdapter().getItemCount());

        // "BOB" matches Bob and Bobby, so the match ignores case. The filtered list keeps the
        // order players were added, so row 1 is Bobby, id 9.
        search("BOB");
        assertEquals(2, scoreboard.playersList.getAdapter().getItemCount());
        tapRow(scoreboard.playersList, 1);
        assertEquals("[_sendScoreboardClickedPlayer(9)]", calls());

        // With no name matching, the list is empty.
        search("zed");
        assertEquals(0, scoreboard.playersList.getAdapter().getItemCount());

        samp.showScoreboard(false);
        assertEquals(View.GONE, scoreboard.rootLayout.getVisibility());
        // Hiding the scoreboard also clears allPlayers, so the next showing starts with an empty
        // list.
        assertTrue(scoreboard.allPlayers.isEmpty());
    }
}

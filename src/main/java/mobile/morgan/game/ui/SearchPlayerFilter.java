/*
 * Consumer that updatePlayerList passes to forEach. Each PlayerEntry whose name contains the
 * search text, with both lowercased in the default locale, is appended to the scoreboard's
 * filteredPlayers. Because the Consumer type is raw, accept casts each object to PlayerEntry.
 */
package mobile.morgan.game.ui;

import java.util.function.Consumer;

import app.data.PlayerEntry;

public final class SearchPlayerFilter implements Consumer {
    public final ScoreboardView scoreboard;

    public SearchPlayerFilter(ScoreboardView scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public final void accept(Object obj) {
		PlayerEntry player = (PlayerEntry)obj;

		if (player.name.toLowerCase().contains(scoreboard.searchField.getText().toString().toLowerCase())) {
			scoreboard.filteredPlayers.add(player);
		}
	}
}

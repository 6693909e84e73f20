/*
 * Inflates a hidden scoreboard panel with a player list, server name, search field and role
 * labels. toggle(true) rebuilds the adapter from whatever allPlayers holds through
 * updatePlayerList and shows the panel. toggle(false) clears the players and hides both the panel
 * and the keyboard. A search action rebuilds the list from the current query, using
 * filteredPlayers filled by SearchPlayerFilter when the query is not empty.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.callback.RefreshCallback;
import app.data.PlayerEntry;
import app.list.ScoreboardAdapter;
import mobile.morgan.game.R;
import app.strings.StringDecoder;

public final class ScoreboardView {
	public final Activity activity;

	public final ConstraintLayout scoreboardLayout;
	public final ConstraintLayout rootLayout;
	public final RecyclerView playersList;
	public TextView serverNameText;
	public final EditText searchField;

	public final TextView playerCountText;
	public final TextView copText;
	public final TextView medicText;
	public final TextView mechanicText;
	public final TextView taxiText;

	/**
	 * The full list, shown when the query is empty; toggle(false) clears it.
	 */
	public final ArrayList<PlayerEntry> allPlayers;
	/**
	 * Holder for search matches, reused and cleared on each updatePlayerList.
	 */
	public final ArrayList<PlayerEntry> filteredPlayers;
	public ScoreboardAdapter adapter;
	
	public ScoreboardView(Activity activity) {
		this.activity = activity;
		//noinspection ConstantConditions
		rootLayout = (ConstraintLayout)activity.getLayoutInflater().inflate(R.layout.activity_game_scoreboard, null);

		playerCountText = (TextView) UiHelpers.addLayoutAndFind(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, rootLayout, R.id.players_list_value_players);
		scoreboardLayout = rootLayout.findViewById(R.id.scoreboard);
		playersList = rootLayout.findViewById(R.id.players_list);
		serverNameText = rootLayout.findViewById(R.id.players_list_server_name);
		searchField = rootLayout.findViewById(R.id.players_search);

		copText = rootLayout.findViewById(R.id.cop);
		medicText = rootLayout.findViewById(R.id.medic);
		mechanicText = rootLayout.findViewById(R.id.mechanic);
		taxiText = rootLayout.findViewById(R.id.taxi);

		allPlayers = new ArrayList<>();
		filteredPlayers = new ArrayList<>();
		// Starting with an empty adapter means adapter is never null when the search action or
		// toggle(false) calls notifyDataSetChanged() on it.
		adapter = new ScoreboardAdapter(new ArrayList<PlayerEntry>());

		rootLayout.setVisibility(View.GONE);

		searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) {
					return false;
				}
				// This replaces adapter, so the notifyDataSetChanged() call below acts on the new one.
				updatePlayerList();
				adapter.notifyDataSetChanged();

				InputMethodManager imm = (InputMethodManager)activity.getSystemService(StringDecoder.decode(-891236999943576699L));
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				return true;
			}
		});
	}

	/**
	 * The count shown is allPlayers.size(), so it ignores the search. A new adapter is built over
	 * filteredPlayers when the search field has text, or over allPlayers otherwise, then given a
	 * RefreshCallback and installed with a fresh layout manager. An IndexOutOfBoundsException is
	 * caught and dropped.
	 */
	public void updatePlayerList() {
		try {
			playerCountText.setText(StringDecoder.decode(-891237068663053435L) + allPlayers.size());
			filteredPlayers.clear();
			if (searchField.getText().length() > 0) {
				// forEach needs API level N or higher; below that nothing is added, so a non-empty
				// query shows an empty list.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					allPlayers.forEach(new SearchPlayerFilter(this));
				}
				adapter = new ScoreboardAdapter(filteredPlayers);
			} else {
				adapter = new ScoreboardAdapter(allPlayers);
			}
			adapter.listener = new RefreshCallback(4, this);
			playersList.setLayoutManager(new LinearLayoutManager(activity));
			playersList.setAdapter(adapter);
		} catch (IndexOutOfBoundsException err) {}
	}
	
	public void toggle(boolean shown) {
		if (shown) {
			updatePlayerList();
			rootLayout.setVisibility(View.VISIBLE);
		} else {
			if (!allPlayers.isEmpty()) {
				allPlayers.clear();
			}
			// Drops cached rows and then notifies the current adapter, which sees zero items when
			// it wraps allPlayers.
			playersList.getRecycledViewPool().clear();
			adapter.notifyDataSetChanged();

			rootLayout.setVisibility(View.GONE);

			// getCurrentFocus can return null when no view has focus, and that case skips hiding
			// the keyboard.
			if (activity.getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder.decode(-891237133087562875L));
				imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
			}
		}
	}

	/**
	 * Static form that takes any layout; unlike AhRegistrationView.isPointInside, it does not
	 * check whether the view is shown. Bounds include their edges.
	 */
	public static boolean isPointInside(ConstraintLayout v, int x, int y) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int w = v.getWidth();
		int h = v.getHeight();
		int x0 = location[0];
		int y0 = location[1];
		return (x >= x0) && (x <= x0 + w) && (y >= y0) && (y <= y0 + h);
	}

	public interface ScoreboardCallbacks {
		void _sendScoreboardClickedPlayer(int clickedClientId);

		void _sendButtonPanelKey(int keyCode);
	}
}

package app.list;

import android.view.View;

import app.callback.RefreshCallback;
import mobile.morgan.game.ui.ScoreboardView;

/**
 * Moves the row highlight and then reports the player at the captured position.
 */
public final class ScoreboardClickListener implements View.OnClickListener {

    public final int position;
    public final ScoreboardAdapter adapter;
    public final ScoreboardAdapter.ScoreboardViewHolder holder;

    public ScoreboardClickListener(ScoreboardAdapter adapter, ScoreboardAdapter.ScoreboardViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override public void onClick(View view) {
        // Move the selection highlight to this row.
        if (holder.getAdapterPosition() != adapter.selectedPosition) {
            // selectedIcon is null until a row has been highlighted.
            View selected = adapter.selectedIcon;
            if (selected != null) {
                selected.setVisibility(View.GONE);
            }
            adapter.selectedPosition = holder.getAdapterPosition();
            (adapter.selectedIcon = holder.rowBg).setVisibility(View.VISIBLE);
        }
        ScoreboardAdapter.ScoreboardListener listener = adapter.listener;
        if (listener != null) {
            // The listener must be a RefreshCallback whose target is a ScoreboardView, and that
            // view's activity must implement ScoreboardCallbacks. Otherwise the casts throw
            // ClassCastException.
            ScoreboardView scoreboardView = (ScoreboardView) ((RefreshCallback) listener).target;
            // The id is read from the adapter's shown (possibly filtered) items at the captured
            // position.
            int id = adapter.items.get(position).id;
            ((ScoreboardView.ScoreboardCallbacks) scoreboardView.activity)._sendScoreboardClickedPlayer(id);
        }
    }
}

/*
 * Shows player entries in a RecyclerView with one highlighted row and a name filter. items is what
 * the rows show and allItems the full list; getFilter builds a filtered list from allItems and
 * swaps it into items. Binding shows the highlight only on the row whose adapter position equals
 * selectedPosition and records that row's background as selectedIcon, which
 * ScoreboardClickListener hides when the selection moves.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.data.PlayerEntry;
import mobile.morgan.game.R;

public final class ScoreboardAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * The highlight view last made visible, so a click can hide it without rebinding the old row;
     * null until a selected row has been bound or clicked.
     */
    public ImageView selectedIcon;
    /**
     * Compared with the holder's adapter position. Before any click, the row at position 0 is
     * highlighted.
     */
    public int selectedPosition = 0;
    public List<PlayerEntry> items;
    /**
     * Starts as the very same list as items; filtering replaces items and never changes this one.
     */
    public List<PlayerEntry> allItems;
    public ScoreboardListener listener;

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ScoreboardViewHolder holder = (ScoreboardViewHolder) viewHolder;
        if (items == null || items.isEmpty() || items.size() <= 0) return;
        PlayerEntry entry = items.get(holder.getAdapterPosition());
        if (entry == null) return;
        holder.idView.setText(String.valueOf(entry.id));
        holder.nameView.setText(entry.name);
        holder.levelView.setText(String.valueOf(entry.level));
        holder.pingView.setText(String.valueOf(entry.ping));

        (selectedPosition == holder.getAdapterPosition() ? (selectedIcon = holder.rowBg) : holder.rowBg).setVisibility(selectedPosition == holder.getAdapterPosition() ? View.VISIBLE : View.GONE);
        // The statement above shows the background on the selected row, storing it in
        // selectedIcon, and hides it on every other row. The listener keeps the bind-time
        // position, which is later used to read the clicked player's id.
        holder.itemView.setOnClickListener(new ScoreboardClickListener(this, holder, position));
    }

    @Override public int getItemCount() {
        return items.size();
    }

    public ScoreboardAdapter(ArrayList<PlayerEntry> items) {
        this.items = items;
        allItems = items;
    }

    @Override public ScoreboardViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        return new ScoreboardViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_game_scoreboard_item, recyclerView, false));
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                // Matching ignores case by lower-casing both sides with the default locale; a null
                // constraint would throw on toString.
                String query = constraint.toString(), lowerQuery = query.toLowerCase();
                List<PlayerEntry> filteredList = new ArrayList<>();
                // An empty query hands back the full list itself, not a copy, so items and
                // allItems become the same list again.
                if (query.isEmpty()) {
                    filteredList = allItems;
                } else {
                    // A name matches when it contains the query anywhere, so "an" matches both
                    // "Dan" and "ANNA".
                    for (PlayerEntry playerEntry : allItems) {
                        if (playerEntry.name.toLowerCase().contains(lowerQuery)) {
                            filteredList.add(playerEntry);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults filterResults) {
                // This runs on the main thread after performFiltering, which Filter runs on a
                // worker thread; notifyDataSetChanged then rebinds every visible row.
                items = (List<PlayerEntry>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Declares no methods; ScoreboardClickListener casts the listener stored here to
     * RefreshCallback.
     */
    public interface ScoreboardListener {
    }

    public static final class ScoreboardViewHolder extends RecyclerView.ViewHolder {
        public TextView idView, nameView, levelView, pingView;
        public ImageView rowBg;

        public ScoreboardViewHolder(View itemView) {
            super(itemView);
            rowBg = itemView.findViewById(R.id.row_bg);
            // The background image is set once at creation; binding only toggles its visibility to
            // mark the selected row.
            rowBg.setImageResource(R.drawable.bg_btn);
            idView = itemView.findViewById(R.id.player_id);
            nameView = itemView.findViewById(R.id.player_name);
            levelView = itemView.findViewById(R.id.player_level);
            pingView = itemView.findViewById(R.id.player_ping);
        }
    }
}

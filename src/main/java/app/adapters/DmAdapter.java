/*
 * Binds each DMData of a list shared with the DM page to a conversation row, showing the
 * participant's name, the message and the profile picture, which Glide loads with the blank
 * profile image as placeholder and on error. selectedPosition is state shared with
 * DmRowClickListener and DmRowLongClickListener: they change it and call refreshItem for the
 * affected rows, and each bind compares its position to it to show or hide the action button.
 * removeItem, called on the action's success, clears the selection before dropping the row.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import mobile.morgan.game.R;
import mobile.morgan.game.ui.data.DMData;

/**
 * Conversation rows of the DM page. A tap opens the chat, a long press selects the row, and the
 * selected row shows its action button.
 */
public final class DmAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public final ArrayList<DMData> dms;
    /** The long-pressed row; -1 means none. */
    public int selectedPosition = -1;

    /**
     * Finds the row's four views once per inflated row, so later binds reuse them without
     * searching the layout again.
     */
    public static final class DmViewHolder extends RecyclerView.ViewHolder {
        public ImageView profileView;
        public TextView nameView;
        public TextView messageView;
        public TextView actionView;

        public DmViewHolder(View view) {
            super(view);
            this.profileView = view.findViewById(R.id.tw_dm_profile);
            this.nameView = view.findViewById(R.id.tw_dm_name);
            this.messageView = view.findViewById(R.id.tw_dm_message);
            this.actionView = view.findViewById(R.id.tw_dm_action);
        }
    }

    public DmAdapter(FragmentActivity activity, ArrayList<DMData> dms) {
        // The list is kept by reference: the DM page refills it on every poll.
        this.dms = dms;
        this.inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public DmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; attachToRoot is false because the
        // RecyclerView adds the row itself.
        return new DmViewHolder(inflater.inflate(R.layout.twitter_dm_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DmViewHolder h = (DmViewHolder) holder;
        DMData data = dms.get(position);
        h.nameView.setText(data.getParticipant().getName());
        h.messageView.setText(data.getMessage());
        Glide.with(h.itemView).load(data.getParticipant().getProfileImgUrl())
                .placeholder(R.drawable.blank_profile).error(R.drawable.blank_profile).into(h.profileView);
        // Listeners are rebuilt on every bind. The click listener captures the DMData, while the
        // long-click listener captures the position as it was at bind time.
        h.itemView.setOnClickListener(new DmRowClickListener(this, data));
        h.itemView.setOnLongClickListener(new DmRowLongClickListener(this, position));
        // Both branches must be set because holders are recycled. With selectedPosition 2, only
        // row 2 shows its button; -1 matches no row, so every button is GONE.
        h.actionView.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        h.actionView.setOnClickListener(new DMRequestListener(this, data));
    }

    @Override
    public int getItemCount() {
        return dms.size();
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    /** The row's action succeeded (ContactsResponseHandler kind 5): the conversation goes. */
    public void removeItem(DMData data) {
        // Positions shift once a row is removed, so an old selected index would point at another
        // conversation or past the end.
        selectedPosition = -1;
        dms.remove(data);
        // Every row is rebound, so the positions captured by the long-click listeners match the
        // shortened list again.
        notifyDataSetChanged();
    }
}

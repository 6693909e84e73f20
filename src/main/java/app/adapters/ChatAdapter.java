/*
 * Shows chat messages in a RecyclerView, giving each message one of two row layouts.
 * getItemViewType returns 1 when the message sender equals the UID from SAMP.getInstance() and 2
 * otherwise. onCreateViewHolder and ChatViewHolder both branch on that same number. The messages
 * list is stored as passed, so later changes to it appear only after the caller notifies the
 * adapter.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobile.morgan.game.R;
import mobile.morgan.game.SAMP;
import mobile.morgan.game.ui.data.ChatData;

public final class ChatAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public List<ChatData> messages;

    public static final class ChatViewHolder extends RecyclerView.ViewHolder {
        public TextView messageView;

        public ChatViewHolder(View view, int viewType) {
            super(view);
            // The id chosen here has to belong to the layout that onCreateViewHolder inflated for
            // the same view type.
            this.messageView = view.findViewById(viewType == 1 ? R.id.tw_msg_text : R.id.tw_rvmsg_text);
        }

    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The sender string is parsed with Integer.valueOf, so a non-numeric sender throws
        // NumberFormatException. Example: sender "42" with own UID 42 gives type 1, and sender "7"
        // gives type 2.
        return Integer.valueOf(messages.get(position).getSender()) == SAMP
                .getInstance().getUID() ? 1 : 2;

    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == 1 ? inflater.inflate(R.layout.twitter_chat_view, parent, false)
                : inflater.inflate(R.layout.twitter_chat_recv_view, parent, false);
        return new ChatViewHolder(view, viewType);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatViewHolder h = (ChatViewHolder) holder;
        ChatData data = messages.get(position);

        h.messageView.setText(data.getMessage());

    }

    public ChatAdapter(FragmentActivity activity, ArrayList<ChatData> messages) {
        this.messages = messages;

        this.inflater = LayoutInflater.from(activity);
    }

}

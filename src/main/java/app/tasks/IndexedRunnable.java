package app.tasks;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

import app.net.RequestQueueHolder;
import app.phone.ChatFragment;
import app.strings.StringDecoder;
import mobile.morgan.game.SAMP;
import mobile.morgan.game.ui.data.ChatData;

/**
 * Merged runnable. Kind 3: the chat page's poll. It asks for the newest history page and appends
 * only the messages that the list does not hold yet. While a history page is loading it waits for
 * the next poll, since that page's reply appends the same messages.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        final ChatFragment chat = (ChatFragment) this.target;
        if (chat.loading) {
            return;
        }
        String url = String.format(StringDecoder.decode(-891228714951662715L), SAMP.getInstance().getSessionKey(), chat.conversationId, 1);
        RequestQueueHolder.queue.add(new JsonObjectRequest(Request.Method.GET, url, null, response -> addUnseen(chat, response), null));
    }

    /** The page has the layout that ChatHistoryCallback reads, newest first. */
    static void addUnseen(ChatFragment chat, JSONObject response) {
        try {
            JSONArray chats = response.getJSONArray(StringDecoder.decode(-891229071433948283L));
            ArrayList<ChatData> unseen = new ArrayList<>();
            for (int i = 0; i < chats.length(); ++i) {
                JSONObject entry = chats.getJSONObject(i);
                ChatData data = new ChatData(entry.getString(StringDecoder.decode(-891229110088653947L)),
                        entry.getString(StringDecoder.decode(-891229140153425019L)),
                        entry.getString(StringDecoder.decode(-891229178808130683L)),
                        entry.getString(StringDecoder.decode(-891229213167869051L)));
                if (!chat.messages.contains(data)) {
                    unseen.add(data);
                }
            }
            if (!unseen.isEmpty() && chat.isAdded()) {
                Collections.reverse(unseen);
                chat.messages.addAll(unseen);
                chat.chatAdapter.notifyDataSetChanged();
                chat.messageList.scrollToPosition(chat.messages.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

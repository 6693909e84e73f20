package app.store;

import com.android.volley.Response;

import org.json.JSONObject;

import app.phone.ChatFragment;
import app.tasks.IndexedRunnable;

/**
 * Reply to a sent chat message: the conversation is refreshed at once, so the message shows
 * without waiting for the next poll.
 */
public final class MessageSentCallback implements Response.Listener<JSONObject> {
    public final ChatFragment chat;
    public final String text;

    public MessageSentCallback(ChatFragment chat, String text) {
        this.chat = chat;
        this.text = text;
    }

    @Override
    public void onResponse(JSONObject response) {
        new IndexedRunnable(3, chat).run();
    }
}

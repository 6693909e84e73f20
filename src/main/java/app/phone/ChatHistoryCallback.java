/*
 * Takes one page of chat history for ChatFragment. While the fragment is attached, it builds
 * ChatData rows from the response array in server order and reverses them. It then prepends them
 * for an older page or appends them and scrolls to the last row. An empty array sets reachedEnd,
 * and the finally block always clears loading so that further pages can be requested.
 */
package app.phone;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

import mobile.morgan.game.ui.data.ChatData;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Response;
import app.strings.StringDecoder;

public final class ChatHistoryCallback implements Response.Listener {
    public ChatHistoryCallback(ChatFragment chatFragment, boolean prepend) {
        this.chat = chatFragment;
        this.prepend = prepend;
    }

    @Override
    public final void onResponse(Object response) {
        ChatFragment chatFragment = this.chat;
        boolean prepend = this.prepend;
        JSONObject jsonObject = (JSONObject)response;
        try {
            // A detached fragment gets no list or adapter updates, but finally still clears
            // loading.
            if (chatFragment.isAdded() && chatFragment.getActivity() != null) {
                JSONArray chats = jsonObject.getJSONArray(StringDecoder.decode(-891229071433948283L));
                if (chats.length() == 0) {
                    chatFragment.reachedEnd = true;
                } else {
                    ArrayList rows = new ArrayList();
                    // Rows are collected before anything is added, so a missing field in any entry
                    // throws to the catch and none of that page is shown.
                    for (int i = 0; i < chats.length(); ++i) {
                        JSONObject entry = chats.getJSONObject(i);
                        String id = entry.getString(StringDecoder.decode(-891229110088653947L));
                        String sender = entry.getString(StringDecoder.decode(-891229140153425019L));
                        String message = entry.getString(StringDecoder.decode(-891229178808130683L));
                        String timestamp = entry.getString(StringDecoder.decode(-891229213167869051L));
                        ChatData chatData = new ChatData(id, sender, message, timestamp);
                        rows.add(chatData);
                    }
                    // The server sends newest first; the list shows oldest first.
                    Collections.reverse(rows);
                    // New rows take positions 0 to count-1 and old rows move up by count. For
                    // example, 20 rows plus a page of 10 puts the former first row at 10, the
                    // value passed to scrollToPosition below.
                    if (prepend) {
                        chatFragment.messages.addAll(0, rows);
                        chatFragment.chatAdapter.notifyItemRangeInserted(0, rows.size());
                        chatFragment.messageList.scrollToPosition(rows.size());
                    } else {
                        chatFragment.messages.addAll(rows);
                        // The append path redraws the whole adapter, while the prepend path
                        // reports only the inserted range.
                        chatFragment.chatAdapter.notifyDataSetChanged();
                        // Scrolls to the newest row. For example, with 10 messages it goes to
                        // position 9. The list is never empty here, because rows had at least one
                        // entry.
                        chatFragment.messageList.scrollToPosition(chatFragment.messages.size() - 1);
                    }
                }
            }
        }
        catch (Exception exception) {
            Log.e(StringDecoder.decode(-891229256117542011L), StringDecoder.decode(-891229294772247675L) + exception.getMessage());
        }
        finally {
            chatFragment.loading = false;
        }
    }

    public final ChatFragment chat;
    public final boolean prepend;
}

/*
 * Tests the chat page that showPhoneWithPage(16, 4) opens. A fake server answers each request with
 * a history page built by history(). The tests check that messages show oldest first, that a poll
 * adds only unseen messages, that older pages load at the list top, that a typed message is
 * posted, and how a failed first load ends. openChat sets the static partner before the page
 * opens. Main-looper time is advanced to fire the two-second poll, and server.await blocks until
 * the given number of requests has been made.
 */
package app.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.android.volley.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;

import app.settings.ChatSettings;
import app.strings.StringDecoder;
import mobile.morgan.game.ui.data.ChatData;
import mobile.morgan.launcher.LauncherHost;

public class ChatTest extends PhoneTestBase {
    /** A history page as the server sends it, newest first; each message is {id, sender, text}. */
    private static String history(String[]... messages) throws Exception {
        JSONArray chats = new JSONArray();
        for (String[] m : messages) {
            // Each message becomes one object under four decoded keys: the id, sender and text
            // from the array, plus "t" followed by the id, so {"3","12","c"} adds "t3".
            chats.put(new JSONObject().put(StringDecoder.decode(-891229110088653947L), m[0])
                    .put(StringDecoder.decode(-891229140153425019L), m[1])
                    .put(StringDecoder.decode(-891229178808130683L), m[2])
                    .put(StringDecoder.decode(-891229213167869051L), "t" + m[0]));
        }
        // The array is wrapped under one more decoded key; history() with no arguments gives an
        // empty array, which ends paging.
        return new JSONObject().put(StringDecoder.decode(-891229071433948283L), chats).toString();
    }

    private static String texts(ChatFragment chat) {
        StringBuilder out = new StringBuilder();
        // Joins the shown texts in list order, so a, b, c reads "abc"; every entry is cast to
        // ChatData.
        for (Object m : chat.messages) {
            out.append(((ChatData) m).getMessage());
        }
        return out.toString();
    }

    private ChatFragment openChat() throws Exception {
        // The partner is kept in static state that the page reads when it opens, so it is set
        // before showPhoneWithPage.
        ChatSettings.profileId = 12;
        ChatSettings.profileName = "Bob";
        // The server sends newest first (ids 3, 2, 1), so the page is expected to show a, b, c.
        server.body = history(new String[]{"3", "12", "c"}, new String[]{"2", "7", "b"}, new String[]{"1", "12", "a"});
        run(() -> samp.showPhoneWithPage(16, 4));
        server.await(1);
        // The poll posted on resume loads too when the history came first: let it be answered.
        server.await(server.requests.size());
        return (ChatFragment) page();
    }

    @Test
    public void historyShowsOldestFirstAndThePollAddsOnlyNewMessages() throws Exception {
        ChatFragment chat = openChat();
        // The first request is the history load: a decoded format filled with the session, partner
        // id 12 and page 1.
        assertEquals(String.format(StringDecoder.decode(-891228714951662715L), "session-1", 12, 1), server.requests.get(0).getUrl());
        assertEquals("Bob", chat.titleView.getText().toString());
        assertEquals("abc", texts(chat));
        // Row 0 ('a', sender 12, the partner) uses view type 2, and row 1 ('b', sender 7) uses
        // type 1.
        assertEquals(2, chat.chatAdapter.getItemViewType(0));
        assertEquals(1, chat.chatAdapter.getItemViewType(1));

        // This reply overlaps the list on id 3, so only 'd' may be appended, giving "abcd" without
        // a second 'c'.
        server.body = history(new String[]{"4", "12", "d"}, new String[]{"3", "12", "c"});
        int before = server.requests.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        server.await(before + 1);
        assertEquals("abcd", texts(chat));
    }

    @Test
    public void reachingTheTopLoadsTheOlderPageUntilAnEmptyOne() throws Exception {
        ChatFragment chat = openChat();
        // The poll (first test) answers here with the same reply; it is stopped for this job.
        chat.refresher.running = false;
        // Each older page goes on top while the list still shows its first row.
        server.body = history(new String[]{"0", "12", "z"});
        showPhoneView();
        // With three first messages and one 'z' per later page, the size is page + 2; for example,
        // page 3 holds 5 messages, "zzabc".
        LauncherHost.idleUntil(() -> !chat.loading && chat.page > 1 && chat.messages.size() == chat.page + 2);
        assertTrue(texts(chat), texts(chat).matches("z+abc"));
        assertEquals(chat.page + 2, chat.messages.size());

        // An empty page means no older history: scrolling to row 0 requests it, then reachedEnd is
        // set and loading cleared.
        server.body = history();
        chat.messageList.scrollToPosition(0);
        LauncherHost.idleUntil(() -> chat.reachedEnd);
        assertTrue(chat.reachedEnd);
        assertFalse(chat.loading);
    }

    @Test
    public void doneRevealsSendWhichPostsTheMessage() throws Exception {
        ChatFragment chat = openChat();
        assertEquals(View.GONE, chat.sendView.getVisibility());
        // Whitespace-only text confirmed with Done counts as empty and keeps send hidden.
        chat.inputField.setText("  ");
        chat.inputField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.GONE, chat.sendView.getVisibility());
        chat.inputField.setText("hello");
        chat.inputField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The empty reply ends the paging that showing the view starts.
        server.body = history();
        showPhoneView();
        LauncherHost.idleUntil(() -> chat.reachedEnd);
        assertEquals(View.VISIBLE, chat.sendView.getVisibility());

        server.body = history(new String[]{"5", "7", "hello"}, new String[]{"3", "12", "c"});
        chat.sendView.performClick();
        LauncherHost.idleUntil(() -> texts(chat).endsWith("hello"));
        // The first recorded POST is the send; its JSON body holds the text and partner id 12
        // under decoded keys.
        Request<?> send = server.requests.stream().filter(r -> r.getMethod() == Request.Method.POST).findFirst().get();
        assertEquals(StringDecoder.decode(-891228332699573371L), send.getUrl());
        JSONObject body = new JSONObject(new String(send.getBody(), "UTF-8"));
        assertEquals("hello", body.getString(StringDecoder.decode(-891228538858003579L)));
        assertEquals(12, body.getInt(StringDecoder.decode(-891228607577480315L)));
        // The sent message shows once, also after the next poll.
        int before = server.requests.size();
        // The next poll returns the same reply, and id 5 is already shown, so 'hello' must appear
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        server.await(before + 1);
        assertEquals("abchello", texts(chat));
    }

    @Test
    public void thePartnersAvatarOpensThePartnersProfile() throws Exception {
        ChatFragment chat = openChat();
        run(() -> chat.profileView.performClick());
        assertEquals(12, ChatSettings.profileId);
        assertTrue(page() instanceof TwitterProfileFragment);
    }

    @Test
    public void aFailedHistoryLoadLetsPagingResume() throws Exception {
        ChatSettings.profileId = 12;
        // With status 500 the first load fails; loading must still be cleared so that paging can
        // ask again.
        server.status = 500;
        run(() -> samp.showPhoneWithPage(16, 4));
        server.await(1);
        ChatFragment chat = (ChatFragment) page();
        assertFalse(chat.loading);
        assertEquals(0, chat.messages.size());
    }
}

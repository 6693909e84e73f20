/*
 * Tests the contact screens under screen 18: the list fetched from the server and its search, the
 * contact page with call, delete and message actions, and the add form. CONTACTS holds three
 * contacts, so the search can match two by number prefix and one by a name fragment. Page 2 shows
 * PhoneState.selectedContact, so that contact is set before the page opens. Each reply is staged
 * in server.body and server.status before the action that sends the request.
 */
package app.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;

import org.json.JSONObject;
import org.junit.Test;

import app.settings.ChatSettings;
import app.strings.StringDecoder;
import mobile.morgan.game.R;
import mobile.morgan.game.engine.EngineActivity;
import mobile.morgan.game.ui.data.ContactData;
import mobile.morgan.launcher.LauncherHost;

public class ContactsTest extends PhoneTestBase {
    /**
     * Two numbers start with 555 and one name contains "car" without regard to case; the search
     * test relies on both facts.
     */
    private static final String CONTACTS = "[{\"id\":1,\"uid\":11,\"name\":\"Alice\",\"phone\":\"5550101\"},"
            + "{\"id\":2,\"uid\":12,\"name\":\"Bob\",\"phone\":\"5550202\"},{\"id\":3,\"uid\":13,\"name\":\"Carol\",\"phone\":\"7770303\"}]";

    private ContactListFragment openList() throws Exception {
        server.body = CONTACTS;
        run(() -> samp.showPhone(18));
        server.await(1);
        return (ContactListFragment) page();
    }

    @Test
    public void listShowsTheContactsAndTheSearchFiltersByNameOrNumber() throws Exception {
        ContactListFragment list = openList();
        // The list URL is a decoded prefix followed by the session id.
        assertEquals(StringDecoder.decode(-891223741379533947L) + "session-1", server.requests.get(0).getUrl());
        assertEquals(3, list.contactAdapter.getItemCount());
        EditText search = list.requireView().findViewById(R.id.phone_contact_search);
        // Filtering runs as posted work, so each check waits for its count: "555" keeps Alice and
        // Bob, "car" keeps Carol, and "" brings back all three.
        search.setText("555");
        LauncherHost.idleUntil(() -> list.contactAdapter.getItemCount() == 2);
        assertEquals(2, list.contactAdapter.getItemCount());
        search.setText("car");
        LauncherHost.idleUntil(() -> list.contactAdapter.getItemCount() == 1);
        assertEquals("Carol", list.contactAdapter.contacts.get(0).getName());
        search.setText("");
        LauncherHost.idleUntil(() -> list.contactAdapter.getItemCount() == 3);
        assertEquals(3, list.contactAdapter.getItemCount());
    }

    @Test
    public void tappedRowOpensTheContactWhichCanBeCalled() throws Exception {
        ContactListFragment list = openList();
        // The phone must be visible for rows to lay out; otherwise row 1 has no view holder.
        showPhoneView();
        RecyclerView rows = list.contactRecycler;
        // Row 1 is Bob; the click goes to its inner layout, which opens the contact page.
        run(() -> rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.con_view_layout).performClick());
        ContactInfoFragment info = (ContactInfoFragment) page();
        assertEquals("Bob", info.nameText.getText().toString());
        assertEquals("5550202", info.numberText.getText().toString());
        info.callButton.performClick();
        // Call sends the shown number to the engine, and EngineActivity.CALLS records the call.
        assertEquals("[sendPhoneDial(5550202)]", EngineActivity.CALLS.toString());
        run(() -> info.exitButton.performClick());
        assertTrue(page() instanceof ContactListFragment);
    }

    @Test
    public void deleteSendsTheIdAndSessionThenReturnsToTheList() throws Exception {
        PhoneState.selectedContact = new ContactData(2, 12, "Bob", "5550202");
        run(() -> samp.showPhoneWithPage(18, 2));
        // Any body with status 200 counts as success, so the page goes back to the list after the
        // POST.
        server.body = "ok";
        run(() -> ((ContactInfoFragment) page()).deleteButton.performClick());
        server.await(1);
        Request<?> delete = server.requests.get(0);
        assertEquals(Request.Method.POST, delete.getMethod());
        assertEquals(StringDecoder.decode(-891225403531877499L), delete.getUrl());
        // The delete body is JSON holding contact id 2 and the session under decoded keys.
        JSONObject body = new JSONObject(server.body(0));
        assertEquals(2, body.getInt(StringDecoder.decode(-891225115769068667L)));
        assertEquals("session-1", body.getString(StringDecoder.decode(-891225128653970555L)));
        assertTrue(page() instanceof ContactListFragment);
    }

    @Test
    public void messageOpensTheChatWithTheContact() throws Exception {
        PhoneState.selectedContact = new ContactData(2, 12, "Bob", "5550202");
        run(() -> samp.showPhoneWithPage(18, 2));
        // The reply gives an avatar URL, a display name and uid 12. The page copies the reply's
        // name, not the contact's, into ChatSettings before opening the chat.
        server.body = new JSONObject().put(StringDecoder.decode(-891225008394886267L), "http://avatar")
                .put(StringDecoder.decode(-891225059934493819L), "Bob B").put(StringDecoder.decode(-891225098589199483L), 12).toString();
        run(() -> ((ContactInfoFragment) page()).messageButton.performClick());
        server.await(1);
        assertEquals(Request.Method.GET, server.requests.get(0).getMethod());
        assertEquals("Bob B", ChatSettings.profileName);
        assertEquals(12, ChatSettings.profileId);
        assertTrue(page() instanceof ChatFragment);
    }

    @Test
    public void addNeedsBothFieldsThenPostsThemAndReturnsToTheList() throws Exception {
        // Page 1 of screen 18 is the add form, whose complete button starts disabled.
        run(() -> samp.showPhoneWithPage(18, 1));
        AddContactFragment add = (AddContactFragment) page();
        assertFalse(add.completeButton.isEnabled());
        add.nameInput.setText("Dave");
        add.numberInput.setText("  ");
        // Done checks both fields, then stops at the button's hidden colour before enabling it.
        assertThrows(IllegalArgumentException.class, () -> add.numberInput.onEditorAction(EditorInfo.IME_ACTION_DONE));
        assertFalse(add.completeButton.isEnabled());

        add.numberInput.setText("5550404");
        // Status 403 makes the add fail, so the form stays open, but the request is still
        // recorded.
        server.status = 403;
        run(() -> add.completeButton.performClick());
        server.await(1);
        // The add is form-encoded, with the session, name and number under decoded field names.
        String form = server.body(0);
        assertTrue(form, form.contains(StringDecoder.decode(-891224110746721403L) + "=session-1"));
        assertTrue(form, form.contains(StringDecoder.decode(-891224157991361659L) + "=Dave"));
        assertTrue(form, form.contains(StringDecoder.decode(-891224179466198139L) + "=5550404"));
        assertTrue(page() instanceof AddContactFragment);

        // With status 200 the second submit goes back to the list, which makes two add requests in
        // all.
        server.status = 200;
        run(() -> add.completeButton.performClick());
        server.await(2);
        assertTrue(page() instanceof ContactListFragment);
    }
}

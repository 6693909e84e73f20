/*
 * Tests the direct-message list (screen 16, page 3), which is polled every five seconds. dm()
 * builds one conversation as raw JSON whose ids all come from the participant's uid, and openDms
 * serves two of them. The tests cover the polled list, opening a chat from a row, and the
 * long-press selection. The selected row's action posts a removal, and a toast reports any reply
 * that is not 200.
 */
package app.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.android.volley.Request;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.adapters.DmAdapter;
import app.settings.ChatSettings;
import app.strings.StringDecoder;
import mobile.morgan.launcher.LauncherHost;

public class DmTest extends PhoneTestBase {
    private static String dm(int uid, String name, String message) {
        // The id and sender both equal the uid, so removing Carol's row must send 13.
        return "{\"id\":\"" + uid + "\",\"sender\":\"" + uid + "\",\"message\":\"" + message + "\",\"timestamp\":\"1\","
                + "\"participant\":{\"UID\":" + uid + ",\"profileImgUrl\":\"\",\"name\":\"" + name + "\",\"username\":\"u" + uid + "\"},"
                + "\"createdAt\":\"1\",\"updatedAt\":\"1\",\"repliesExist\":true}";
    }

    private DmFragment openDms() throws Exception {
        server.body = "[" + dm(12, "Bob", "hi") + "," + dm(13, "Carol", "yo") + "]";
        run(() -> samp.showPhoneWithPage(16, 3));
        // Created, then resumed: the page loads once and its poll loads at once.
        server.await(2);
        return (DmFragment) page();
    }

    private View row(DmFragment dms, int position) {
        // Showing the phone lays the list out so that the row has a view holder.
        showPhoneView();
        return dms.dmList.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listShowsTheConversationsAndIsPolledEveryFiveSeconds() throws Exception {
        DmFragment dms = openDms();
        // The list URL is a decoded format filled with the session id.
        assertEquals(String.format(StringDecoder.decode(-891230570377534587L), "session-1"), server.requests.get(0).getUrl());
        assertEquals(2, dms.dmAdapter.getItemCount());
        row(dms, 1);
        DmAdapter.DmViewHolder carol = (DmAdapter.DmViewHolder) dms.dmList.findViewHolderForAdapterPosition(1);
        assertEquals("Carol", carol.nameView.getText().toString());

        server.body = "[" + dm(13, "Carol", "new") + "]";
        // Five seconds of looper time fire the poll once. Its reply replaces the list instead of
        // adding to it, which leaves one row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        server.await(3);
        assertEquals(1, dms.dmAdapter.getItemCount());
        assertEquals("new", dms.dmAdapter.dms.get(0).getMessage());
    }

    @Test
    public void rowTapOpensTheChatWithTheParticipant() throws Exception {
        DmFragment dms = openDms();
        View bob = row(dms, 0);
        run(() -> bob.performClick());
        assertEquals(12, ChatSettings.profileId);
        assertEquals("Bob", ChatSettings.profileName);
        assertTrue(page() instanceof ChatFragment);
    }

    @Test
    public void longPressSelectsARowWhoseActionRemovesTheConversation() throws Exception {
        DmFragment dms = openDms();
        DmAdapter adapter = dms.dmAdapter;
        // A long press selects row 1 and, once the posted work runs, shows its action view.
        row(dms, 1).performLongClick();
        idle(10);
        assertEquals(1, adapter.selectedPosition);
        View action = ((DmAdapter.DmViewHolder) dms.dmList.findViewHolderForAdapterPosition(1)).actionView;
        assertEquals(View.VISIBLE, action.getVisibility());

        // A reply other than 200 is an error that carries the status.
        server.status = 201;
        // The request count is taken first, so await waits for the request the action sends.
        int before = server.requests.size();
        action.performClick();
        server.await(before + 1);
        Request<?> request = server.requests.get(before);
        assertEquals(StringDecoder.decode(-891221958968106107L), request.getUrl());
        String form = new String(request.getBody(), "UTF-8");
        assertTrue(form, form.contains(StringDecoder.decode(-891221791464381563L) + "=13"));
        // The toast is a decoded prefix followed by the status, and the row stays.
        assertEquals(StringDecoder.decode(-891221851593923707L) + 201, ShadowToast.getTextOfLatestToast());
        assertEquals(2, adapter.getItemCount());

        // Volley answers a 403 itself, with an error that has no message.
        server.status = 403;
        action.performClick();
        LauncherHost.idleUntil(() -> "com.android.volley.AuthFailureError".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("com.android.volley.AuthFailureError", ShadowToast.getTextOfLatestToast());
        assertEquals(2, adapter.getItemCount());

        server.status = 200;
        // A 200 reply removes the row and resets the selection to -1.
        server.body = "ok";
        action.performClick();
        LauncherHost.idleUntil(() -> adapter.getItemCount() == 1);
        assertEquals(1, adapter.getItemCount());
        assertEquals(-1, adapter.selectedPosition);
    }

    @Test
    public void tapWhileARowIsSelectedOnlyClearsTheSelection() throws Exception {
        DmFragment dms = openDms();
        row(dms, 1).performLongClick();
        // While a row is selected, tapping another row only deselects it and stays on the DM page.
        run(() -> row(dms, 0).performClick());
        assertEquals(-1, dms.dmAdapter.selectedPosition);
        assertTrue(page() instanceof DmFragment);
    }
}

/*
 * Tests the profile page of phone app 16. Each test sets ChatSettings.profileId and the server's
 * reply before the page loads, and waits for the answer. The player's own profile (UID 7) hides
 * the message button, and its action button sends sendTwitterSettings. Another user's profile (UID
 * 12) opens a chat with that user, and tapping its avatar shows it full size. Tapping the player's
 * own avatar uploads the picked image and then loads the profile again.
 */
package app.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;

import com.android.volley.Request;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Test;

import app.settings.ChatSettings;
import app.strings.StringDecoder;
import mobile.morgan.game.engine.EngineActivity;
import mobile.morgan.launcher.LauncherHost;

public class TwitterProfileTest extends PhoneTestBase {
    /**
     * Builds a profile reply with a username that is the name in lower case, and with the same URL
     * for both the avatar and the banner.
     */
    private String reply(int uid, String name, String avatar) throws Exception {
        return new JSONObject().put("UID", uid).put("name", name).put("username", name.toLowerCase())
                .put("profileImgUrl", avatar).put("bannerImgUrl", avatar).toString();
    }

    @Test
    public void ownProfileFromTheFeedShowsTheReplyAndItsButtonSendsTheSettings() throws Exception {
        run(() -> samp.showPhone(16));
        server.body = reply(7, "Me", "");
        // Starts at 12. The check below shows that going through the feed's profile button leaves
        // the id equal to the reply's UID 7.
        ChatSettings.profileId = 12;
        run(() -> ((TwitterFragment) page()).profileButton.performClick());
        server.await(1);
        assertEquals(7, ChatSettings.profileId);
        // The profile request's URL is a decoded format string filled with the UID 7.
        assertEquals(String.format(StringDecoder.decode(-891231957651971195L), 7), server.requests.get(0).getUrl());
        TwitterProfileFragment profile = (TwitterProfileFragment) page();
        assertEquals("me", profile.usernameText.getText().toString());
        assertEquals("Me", profile.displayNameText.getText().toString());
        // On the player's own profile the message button is gone, and the action button shows a
        // decoded label and sends the settings call.
        assertEquals(View.GONE, profile.dmButton.getVisibility());
        assertEquals(StringDecoder.decode(-891231893227461755L), profile.interactButton.getText().toString());
        profile.interactButton.performClick();
        assertEquals("[sendTwitterSettings()]", EngineActivity.CALLS.toString());
    }

    @Test
    public void anotherUsersProfileOpensTheChatWithThatUser() throws Exception {
        ChatSettings.profileId = 12;
        server.body = reply(12, "Bob", "");
        // Page 2 is the profile page. It loads the profile named by the id of 12 set above.
        run(() -> samp.showPhoneWithPage(16, 2));
        server.await(1);
        run(() -> ((TwitterProfileFragment) page()).dmButton.performClick());
        ChatFragment chat = (ChatFragment) page();
        // The chat opens with the conversation number and title taken from the profile, here 12
        // and "Bob".
        assertEquals(12, chat.conversationId);
        assertEquals("Bob", chat.titleView.getText().toString());
    }

    @Test
    public void tapOnAnotherUsersAvatarShowsItFullSize() throws Exception {
        ChatSettings.profileId = 12;
        // A real picture URI as the avatar, so the viewer has an image to open.
        server.body = reply(12, "Bob", picture().toString());
        run(() -> samp.showPhoneWithPage(16, 2));
        server.await(1);
        run(() -> ((TwitterProfileFragment) page()).profileImageLayout.performClick());
        LauncherHost.idleUntil(() -> samp.imageViewer.root.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, samp.imageViewer.root.getVisibility());
    }

    @Test
    public void ownAvatarTapUploadsThePickedImageThenReloadsTheProfile() throws Exception {
        ChatSettings.profileId = 7;
        server.body = reply(7, "Me", "");
        run(() -> samp.showPhoneWithPage(16, 2));
        server.await(1);
        run(() -> ((TwitterProfileFragment) page()).profileImageLayout.performClick());
        AtomicBoolean closed = new AtomicBoolean();
        pick(picture(closed));
        server.await(2);
        // The flag handed to picture() is set by the time the second request, the upload, has been
        // answered.
        assertTrue(closed.get());
        // The third request is the reload of the profile after the upload. It is checked below to
        // be a GET.
        server.await(3);
        Request<?> upload = server.requests.get(1);
        assertEquals(Request.Method.POST, upload.getMethod());
        assertEquals(StringDecoder.decode(-891232258299681915L), upload.getUrl());
        String form = new String(upload.getBody(), "ISO-8859-1");
        // The upload form carries the session key and a decoded field.
        assertTrue(form, form.contains("session-1") && form.contains(StringDecoder.decode(-891232743630986363L)));
        assertEquals(Request.Method.GET, server.requests.get(2).getMethod());
    }
}

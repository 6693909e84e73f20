/*
 * Tests the compose page of phone app 16, opened as page 1. The post button hands the text and the
 * image path to the engine through sendTwitterPost and returns to the feed. A post with neither
 * text nor image is refused. A picked image is uploaded through the FakeServer, previewed, deleted
 * or posted, and cancel leaves without sending anything.
 */
package app.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;

import com.android.volley.Request;

import org.junit.Test;

import app.strings.StringDecoder;
import mobile.morgan.game.engine.EngineActivity;

public class TwitterPostTest extends PhoneTestBase {
    private TwitterPostFragment openCompose() {
        run(() -> samp.showPhoneWithPage(16, 1));
        return (TwitterPostFragment) page();
    }

    @Test
    public void postSendsTheTextWithTheNoImageValueAndReturnsToTheFeed() {
        TwitterPostFragment compose = openCompose();
        compose.textInput.setText("first post");
        run(() -> compose.postButton.performClick());
        // With no image, the second argument is a fixed decoded value, not an empty string.
        assertEquals("[sendTwitterPost(first post, " + StringDecoder.decode(-891231347766615163L) + ")]",
                EngineActivity.CALLS.toString());
        assertTrue(page() instanceof TwitterFragment);
    }

    @Test
    public void postWithNeitherTextNorImageIsRefused() {
        TwitterPostFragment compose = openCompose();
        // The text and the image are both empty, so no engine call is made and the compose page
        // stays open.
        run(() -> compose.postButton.performClick());
        assertEquals("[]", EngineActivity.CALLS.toString());
        assertTrue(page() instanceof TwitterPostFragment);
    }

    @Test
    public void pickedImageIsUploadedShownPostedOrDeleted() throws Exception {
        TwitterPostFragment compose = openCompose();
        showPhoneView();
        run(() -> compose.imageIconButton.performClick());
        assertEquals(View.VISIBLE, samp.mediaGallery.root.getVisibility());
        // Set before the pick, so that the upload's reply becomes the stored image path.
        server.body = "img/42.png";
        Uri image = picture();
        pick(image);
        // Waits for the upload's answer and delivers it, so that imagePath and the preview are set
        // before the checks.
        server.await(1);
        Request<?> upload = server.requests.get(0);
        assertEquals(Request.Method.POST, upload.getMethod());
        assertEquals(StringDecoder.decode(-891232494522883195L), upload.getUrl());
        // ISO-8859-1 maps each byte to one character, so the session key can be searched in the
        // form body whatever its other bytes are.
        assertTrue(new String(upload.getBody(), "ISO-8859-1").contains("session-1"));
        assertEquals("img/42.png", compose.imagePath);
        assertEquals(View.VISIBLE, compose.imageView.getVisibility());
        assertTrue(compose.postButton.isEnabled());

        // Deleting clears the path and hides the preview. With the text also empty, the post that
        // follows is refused.
        run(() -> compose.imageDelButton.performClick());
        assertNull(compose.imagePath);
        assertEquals(View.GONE, compose.imageView.getVisibility());
        run(() -> compose.postButton.performClick());
        assertEquals("[]", EngineActivity.CALLS.toString());

        run(() -> compose.imageIconButton.performClick());
        pick(image);
        // The second upload is the second request answered overall, hence 2.
        server.await(2);
        run(() -> compose.postButton.performClick());
        // The text is empty, so only the uploaded path is posted.
        assertEquals("[sendTwitterPost(, img/42.png)]", EngineActivity.CALLS.toString());
    }

    @Test
    public void cancelReturnsToTheFeed() {
        TwitterPostFragment compose = openCompose();
        run(() -> compose.cancelButton.performClick());
        assertEquals("[]", EngineActivity.CALLS.toString());
        assertTrue(page() instanceof TwitterFragment);
    }
}

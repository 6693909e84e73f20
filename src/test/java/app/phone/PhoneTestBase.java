package app.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.io.ByteArrayInputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import app.settings.ChatSettings;
import mobile.morgan.game.R;
import mobile.morgan.game.SampTestBase;

/** Test helper for the phone: a phone with no call and an empty Twitter state, and a picture for the gallery. */
public abstract class PhoneTestBase extends SampTestBase {
    @Override
    protected void beforeStart() {
        server.deliver = PhoneTestBase::idle;
        PhoneState.callState = 0;
        PhoneState.muted = false;
        ChatSettings.posts.clear();
        ChatSettings.feedListener = null;
        ChatSettings.profileId = 0;
        ChatSettings.profileName = null;
        ChatSettings.profileAvatarUrl = null;
        ChatSettings.bannerImageUrl = null;
    }

    /**
     * Runs what the engine or the user does, then the UI work it posts. Under the decoder stand-in
     * every phone screen stops at its clock colour, a hidden string that Color.parseColor rejects
     * (decision 3), after the page has been committed: that one stop is let through here.
     */
    protected static void run(Runnable action) {
        try {
            action.run();
        } catch (IllegalArgumentException hiddenColour) {
            assertEquals("Unknown color", hiddenColour.getMessage());
        }
        idle();
    }

    /** Runs the posted UI work, letting the hidden-colour stop through as run() does. */
    protected static void idle() {
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (IllegalArgumentException hiddenColour) {
            assertEquals("Unknown color", hiddenColour.getMessage());
            idle();
        }
    }

    /** The page in the phone's fragment container. */
    protected Fragment page() {
        return samp.getSupportFragmentManager().findFragmentById(R.id.phone_flayout);
    }

    /** Shows the phone as showScreen would past its hidden clock colour, so that lists lay out. */
    protected void showPhoneView() {
        samp.phone.phoneView.setVisibility(View.VISIBLE);
        idle(10);
    }

    /** A small PNG of the app, as a picked gallery image or an image URL. */
    protected Uri picture() {
        return Uri.parse("android.resource://" + samp.getPackageName() + "/" + R.drawable.loading);
    }

    /** A picked picture whose stream tells when it has been closed. */
    protected Uri picture(AtomicBoolean closed) {
        Uri uri = Uri.parse("content://media/external/images/media/9");
        shadowOf(samp.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}) {
            @Override
            public void close() {
                closed.set(true);
            }
        });
        return uri;
    }

    /** The user picks the image in the open gallery and confirms. */
    protected void pick(Uri uri) {
        samp.updateMediaGallerySelect(uri);
        run(() -> samp.mediaGallery.okButton.performClick());
    }
}

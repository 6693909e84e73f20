package app.phone;

import android.net.Uri;
import android.view.inputmethod.InputMethodManager;

import org.junit.Before;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import app.settings.ChatSettings;
import app.strings.StringDecoder;
import mobile.morgan.game.R;

/** Test helper for the Twitter pages: a clean static holder, and a picture for the gallery. */
public abstract class TwitterTestBase extends PhoneTestBase {
    @Before
    public void clearTwitterState() {
        ChatSettings.posts.clear();
        ChatSettings.errorHandler = null;
        ChatSettings.profileId = 0;
        ChatSettings.profileName = null;
        ChatSettings.profileAvatarUrl = null;
        ChatSettings.bannerImageUrl = null;
    }

    /** Registers the keyboard service under the hidden names that these keys hold (decision 3). */
    protected void keyboardUnder(long... keys) {
        InputMethodManager imm = samp.getSystemService(InputMethodManager.class);
        ShadowContextImpl context = Shadow.extract(samp.getBaseContext());
        for (long key : keys) {
            context.setSystemService(StringDecoder.decode(key), imm);
        }
    }

    /** A small PNG of the app, as a picked gallery image or an image URL. */
    protected Uri picture() {
        return Uri.parse("android.resource://" + samp.getPackageName() + "/" + R.drawable.loading);
    }

    /** The user picks the image in the open gallery and confirms. */
    protected void pick(Uri uri) {
        samp.updateMediaGallerySelect(uri);
        run(() -> samp.mediaGallery.okButton.performClick());
    }
}

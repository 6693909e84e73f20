/*
 * Tests of the in-game picture gallery and the full-size image viewer. A Pictures provider
 * registered under the "media" authority supplies two image ids, and the tests read the gallery's
 * own views to check its state. The first test checks selection: a tap toggles a picture, only one
 * picture is selected at a time, OK is enabled only while one is selected, and OK passes that
 * picture's URI to the listener and hides the gallery. The other tests check that closing passes
 * nothing and that a shown bitmap closes on a tap.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;

import mobile.morgan.game.SampTestBase;

public class MediaGalleryViewTest extends SampTestBase {
    @Test
    public void aPickedPictureIsHandedBackToItsListener() {
        // The "media" authority makes MediaStore image queries reach the Pictures provider below.
        ShadowContentResolver.registerProviderInternal("media", new Pictures());
        // A one-element array, so the lambda can store the URI it receives.
        Uri[] picked = new Uri[1];
        samp.openMediaGallery(uri -> picked[0] = uri);
        // Loading the picture list must finish before the adapter count is checked.
        idle();
        MediaGalleryView gallery = samp.mediaGallery;
        assertEquals(View.VISIBLE, gallery.root.getVisibility());
        assertEquals(2, gallery.adapter.getItemCount());
        // OK stays disabled until a picture is chosen.
        assertFalse(gallery.okButton.isEnabled());

        clickPicture(gallery, 1);
        assertTrue(gallery.okButton.isEnabled());
        assertTrue(gallery.list.findViewHolderForAdapterPosition(1).itemView.isSelected());
        // A second tap on the selected picture clears the selection and disables OK again.
        clickPicture(gallery, 1);
        assertFalse(gallery.okButton.isEnabled());
        assertFalse(gallery.list.findViewHolderForAdapterPosition(1).itemView.isSelected());
        clickPicture(gallery, 0);
        clickPicture(gallery, 1);
        // Choosing position 0 and then position 1 leaves only position 1 selected.
        assertFalse(gallery.list.findViewHolderForAdapterPosition(0).itemView.isSelected());

        gallery.okButton.performClick();
        // Position 1 is the provider's second row, so the URI ends in id 9 and not 5.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 9), picked[0]);
        assertEquals(View.GONE, gallery.root.getVisibility());
    }

    @Test
    public void closingTheGalleryPicksNothing() {
        ShadowContentResolver.registerProviderInternal("media", new Pictures());
        Uri[] picked = new Uri[1];
        samp.openMediaGallery(uri -> picked[0] = uri);
        // Closing hides the gallery without calling the listener, so picked stays null.
        samp.mediaGallery.root.findViewById(mobile.morgan.game.R.id.gallery_close).performClick();
        assertEquals(View.GONE, samp.mediaGallery.root.getVisibility());
        assertNull(picked[0]);
    }

    @Test
    public void aPhonePictureOpensFullSizeAndATapClosesIt() {
        // assertSame below checks that the viewer shows this same bitmap object.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        samp.showTwitterImage(bitmap);
        ImageViewer viewer = samp.imageViewer;
        assertEquals(View.VISIBLE, viewer.root.getVisibility());
        assertSame(bitmap, ((BitmapDrawable) viewer.image.getDrawable()).getBitmap());
        // A tap anywhere on the viewer's root closes it.
        viewer.root.performClick();
        assertEquals(View.GONE, viewer.root.getVisibility());
    }

    static void clickPicture(MediaGalleryView gallery, int position) {
        gallery.list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idles after each tap, so any work the tap posted has run before the next check.
        idle(500);
    }

    /** The device's pictures: two, the newest (id 5) first. */
    static final class Pictures extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, selection and order, so it always returns the same two rows. Each row
         * holds one value, so MatrixCursor expects a projection of exactly one column.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{5L});
            cursor.addRow(new Object[]{9L});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}

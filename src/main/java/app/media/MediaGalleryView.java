/*
 * Builds the picker overlay once and keeps it hidden. open queries MediaStore for image IDs,
 * newest DATE_ADDED first, turns each ID into a content URI, hands them to a fresh GalleryAdapter
 * in a four-column grid and clears any earlier pick. setSelected keeps selectedUri and the OK
 * button's enabled state in step. OK hides the view and passes selectedUri to the listener from
 * the latest open, while close only hides it, so the listener is not called.
 */
package app.media;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import gallery.GalleryAdapter;
import mobile.morgan.game.R;
import mobile.morgan.game.ui.UiHelpers;

/**
 * In-game picker for the device's pictures, newest first. A tap selects or clears a picture
 * (ActionClickListener, then SAMP.updateMediaGallerySelect); OK hands the selection to the listener
 * given to open, close leaves without one.
 */
public final class MediaGalleryView {
    public final Activity activity;
    public final ConstraintLayout root;
    public final RecyclerView list;
    public final Button okButton;
    public GalleryAdapter adapter;
    public MediaGalleryListener listener;
    public Uri selectedUri;

    public interface MediaGalleryListener {
        void onMediaSelected(Uri uri);
    }

    public MediaGalleryView(Activity activity) {
        this.activity = activity;
        root = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_mediagallery, null);
        list = (RecyclerView) UiHelpers.addLayoutAndFind(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, root, R.id.gallery_list);
        list.setLayoutManager(new GridLayoutManager(activity, 4));
        okButton = root.findViewById(R.id.gallery_ok);
        TextView close = root.findViewById(R.id.gallery_close);
        okButton.setOnClickListener(v -> {
            root.setVisibility(View.GONE);
            listener.onMediaSelected(selectedUri);
        });
        close.setOnClickListener(v -> root.setVisibility(View.GONE));
        root.setVisibility(View.GONE);
    }

    public final void open(MediaGalleryListener listener) {
        this.listener = listener;
        ArrayList<Uri> uris = new ArrayList<>();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Try-with-resources closes the cursor, and it accepts a null one. The loop checks for
        // null because query can return null.
        try (Cursor cursor = activity.getContentResolver().query(images,
                new String[]{MediaStore.Images.Media._ID}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // With a one-column projection, column 0 is _ID.
                uris.add(ContentUris.withAppendedId(images, cursor.getLong(0)));
            }
        }
        adapter = new GalleryAdapter(uris);
        list.setAdapter(adapter);
        // Each open starts with no pick, so a choice from the previous opening does not carry
        // over, and OK starts disabled.
        setSelected(null);
        root.setVisibility(View.VISIBLE);
        root.bringToFront();
    }

    public final void setSelected(Uri uri) {
        selectedUri = uri;
        // A disabled button gets no clicks, so OK can only pass a URI set through here.
        okButton.setEnabled(uri != null);
    }
}

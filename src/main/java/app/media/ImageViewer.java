/*
 * Builds the overlay once from its layout and keeps it hidden. show sets the bitmap, makes the
 * overlay visible and raises it above its siblings. A click on the root only hides it, so the last
 * bitmap stays in the ImageView until the next show.
 */
package app.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobile.morgan.game.R;
import mobile.morgan.game.ui.UiHelpers;

/**
 * Full-screen viewer for a picture tapped in the phone (SAMP.showTwitterImage). A tap anywhere
 * closes it.
 */
public final class ImageViewer {
    public final ConstraintLayout root;
    public final ImageView image;

    public ImageViewer(Activity activity) {
        root = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_imageviewer, null);
        image = (ImageView) UiHelpers.addLayoutAndFind(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, root, R.id.imageviewer_image);
        root.setOnClickListener(v -> root.setVisibility(View.GONE));
        root.setVisibility(View.GONE);
    }

    public final void show(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
        root.setVisibility(View.VISIBLE);
        // Raises the overlay above the other children of its parent, so it draws on top of them.
        root.bringToFront();
    }
}

/*
 * Runnable posted to the post button after an image upload replies. It shows the picked image when
 * the returned path looks usable and always re-enables posting.
 */
package app.phone;

import android.net.Uri;
import android.view.View;

public final class ImageUpdater implements Runnable {
    public final TwitterPostFragment.PhotoPickListener holder;
    public final Uri uri;

    public ImageUpdater(TwitterPostFragment.PhotoPickListener holder, Uri uri) {
        this.holder = holder;
        this.uri = uri;
    }

    @Override
    public final void run() {
        String path = this.holder.fragment.imagePath;
        // A null path, or one of two characters or fewer, gets no preview, but posting is still
        // re-enabled below.
        if (path != null && path.length() > 2) {
            this.holder.fragment.imageView.setImageURI(this.uri);
            this.holder.fragment.imageDelButton.setVisibility(View.VISIBLE);
            this.holder.fragment.imageView.setVisibility(View.VISIBLE);
        }
        this.holder.fragment.postButton.setEnabled(true);
    }
}

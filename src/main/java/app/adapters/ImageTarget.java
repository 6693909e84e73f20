/*
 * A Glide target that receives the decoded Bitmap and passes it to the image-showing method on
 * SAMP.getInstance().
 */
package app.adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import mobile.morgan.game.SAMP;

public final class ImageTarget extends CustomTarget<Bitmap> {
    public ImageTarget() {
        super();
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        SAMP.getInstance().showTwitterImage(resource);
    }

}

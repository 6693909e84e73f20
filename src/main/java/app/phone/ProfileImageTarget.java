/*
 * Glide target for one-off bitmap loads. When the bitmap arrives it is passed to SAMP
 * showTwitterImage. onLoadCleared does nothing because no view here holds the bitmap.
 */
package app.phone;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import mobile.morgan.game.SAMP;

public final class ProfileImageTarget extends CustomTarget<Bitmap> {

    public ProfileImageTarget() {

        super();

    }

    @Override

    public final void onLoadCleared(Drawable placeholder) {}

    @Override

    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

        SAMP.getInstance().showTwitterImage(resource);

    }

}

package app.adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import g2.c_2;
import mobile.morgan.game.SAMP;

/**
 * Receives the Bitmap from ImageLoadRunnable and hands it to SAMP for display.
 */
public final class ImageTarget extends c_2<Bitmap> {
    public ImageTarget() {
        super(0);
    }

    @Override
    public final void h(Drawable placeholder) {
    }

    @Override
    public final void i(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        SAMP.getInstance().showTwitterImage(bitmap);
    }

}

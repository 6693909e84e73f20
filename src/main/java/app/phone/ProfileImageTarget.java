package app.phone;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import mobile.morgan.game.SAMP;

public final class ProfileImageTarget extends g2.c_2<Bitmap> {

    public ProfileImageTarget() {

        super(0);

    }

    @Override

    public final void h(Drawable placeholder) {}

    @Override

    public final void i(Object resource) {

        // The cast matches the Bitmap.class load in loadImage.
        Bitmap bitmap = (Bitmap) resource;

        SAMP.getInstance().showTwitterImage(bitmap);

    }

}

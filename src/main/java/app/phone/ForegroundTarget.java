package app.phone;

import android.graphics.drawable.Drawable;
import android.os.Build;

import g2.c_2;

/**
 * Puts a loaded drawable on the owner's profile image layout as its foreground, from either
 * callback.
 */
public final class ForegroundTarget extends c_2<Drawable> {
    public final TwitterProfileFragment owner;

    public ForegroundTarget(final TwitterProfileFragment owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final void h(final Drawable drawable) {
        // A plain layout only has setForeground from API 23, so older devices show no foreground
        // image.
        if (Build.VERSION.SDK_INT >= 23) {
            this.owner.profileImageLayout.setForeground(drawable);
        }
    }

    @Override
    public final void i(final Object o) {
        // The untyped callback casts, so a non-Drawable argument throws ClassCastException.
        final Drawable drawable = (Drawable)o;
        if (Build.VERSION.SDK_INT >= 23) {
            this.owner.profileImageLayout.setForeground(drawable);
        }
    }
}

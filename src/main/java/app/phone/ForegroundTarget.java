/*
 * Glide target that sets the loaded drawable, or the drawable passed when the load is cleared, as
 * the foreground of the owner TwitterProfileFragment's profileImageLayout.
 */
package app.phone;

import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ForegroundTarget extends CustomTarget<Drawable> {
    public final TwitterProfileFragment owner;

    public ForegroundTarget(final TwitterProfileFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onLoadCleared(final Drawable drawable) {
        // View.setForeground exists only from API 23 (M). On older devices both callbacks do
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.owner.profileImageLayout.setForeground(drawable);
        }
    }

    @Override
    public final void onResourceReady(final Drawable drawable, final Transition<? super Drawable> transition) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.owner.profileImageLayout.setForeground(drawable);
        }
    }
}

/*
 * Long-press handler that loads its supplier's image URL through
 * TwitterProfileFragment.loadImageFromSupplier.
 */
package app.phone;

import android.view.View;

import java.util.function.Supplier;

public final class ProfileImageLongClickListener implements View.OnLongClickListener {

    public final TwitterProfileFragment owner;
    public final Supplier imageSource;

    public ProfileImageLongClickListener(TwitterProfileFragment owner,
                                    Supplier imageSource) {

        this.owner = owner;

        this.imageSource = imageSource;
    }

    @Override

    public final boolean onLongClick(View v) {

        TwitterProfileFragment.loadImageFromSupplier(owner, imageSource);

        // Returning true consumes the long press, so no click is also fired for the same touch.
        return true;

    }

}

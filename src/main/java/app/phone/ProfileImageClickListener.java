/*
 * Tap handler that loads its supplier's image URL through TwitterProfileFragment.loadImageThen.
 */
package app.phone;

import android.view.View;

import java.util.function.Supplier;

public final class ProfileImageClickListener implements View.OnClickListener {

    public final TwitterProfileFragment owner;
    public final Supplier imageSource;
    public final Runnable afterLoad;

    public ProfileImageClickListener(TwitterProfileFragment owner,

                               Supplier imageSource) {

        this.owner = owner;

        this.imageSource = imageSource;

        // afterLoad is always null here, so loadImageThen runs no follow-up step.
        this.afterLoad = null;

    }

    @Override

    public final void onClick(View v) {

        TwitterProfileFragment.loadImageThen(owner, imageSource, afterLoad);

    }

}

/*
 * Inflates the version layout and adds it over the whole activity at construction; no reference to
 * it is kept, so this class cannot hide it later.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobile.morgan.game.R;

public final class VersionOverlay {
    public VersionOverlay(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        ConstraintLayout versionLayout = (ConstraintLayout) inflater.inflate(R.layout.activity_version, null);
        UiHelpers.addLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, versionLayout);
    }
}

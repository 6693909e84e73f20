/*
 * Inflates the widget layout, adds it over the activity at full size and keeps only the siren
 * image, which starts hidden; nothing else from that layout is referenced.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobile.morgan.game.R;

public final class SirenOverlay {
    public final ImageView sirenImage;
    public SirenOverlay(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        ConstraintLayout sirenLayout = (ConstraintLayout) inflater.inflate(R.layout.activity_widget, null);
        sirenImage = (ImageView) UiHelpers.addLayoutAndFind(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, sirenLayout, R.id.siren);
        sirenImage.setVisibility(View.GONE);
    }
}

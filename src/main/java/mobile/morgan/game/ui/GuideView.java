/*
 * Holds the hidden guide overlay: it inflates the layout, adds it full-screen, caches the text,
 * button and image views, and binds the button to GuideClickHandler kind 0. nextPage and pageIndex
 * hold the paging state that the handler reads and GuideLoadCallback writes. Both start at 0, so a
 * click before any page loads takes the completion path.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobile.morgan.game.R;

public final class GuideView {

    public int nextPage;
    public int pageIndex;
    public TextView guideText;
    public Button nextButton;
    public ImageView guideImage;
    public Activity activity;
    public ConstraintLayout layout;

    public GuideView(Activity activity) {
        this.activity = activity;
        layout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.guide, null);
        UiHelpers.addLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, layout);
        guideText = layout.findViewById(R.id.guide_text);
        nextButton = layout.findViewById(R.id.guide_btn);
        guideImage = layout.findViewById(R.id.guide_image);
        nextButton.setOnClickListener(new GuideClickHandler(0, this));
        layout.setVisibility(View.GONE);
    }
}

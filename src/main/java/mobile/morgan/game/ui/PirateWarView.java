/*
 * Inflates a pirate war panel with a background, a join button and an exit button. setPhase picks
 * the background image and the join button's visibility for phases 1 to 3, and shows or hides the
 * panel. The constructor and the exit button both call setPhase(0, false), which only hides the
 * panel.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobile.morgan.game.R;

public final class PirateWarView {
	public final ConstraintLayout rootLayout;
	public final ConstraintLayout contentLayout;
	public final ConstraintLayout backgroundImage;
	public final ImageView joinButton;

	public PirateWarView(Activity activity) {
		//noinspection ConstantConditions
		rootLayout = (ConstraintLayout)activity.getLayoutInflater().inflate(R.layout.activity_piratewar, null);
		contentLayout = (ConstraintLayout) UiHelpers.addLayoutAndFind(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, rootLayout, R.id.pr_layout);
		backgroundImage = rootLayout.findViewById(R.id.pr_image);
		ImageView exitButton = rootLayout.findViewById(R.id.pr_btn_exit);
		joinButton = rootLayout.findViewById(R.id.pr_btn_join);

		joinButton.setOnClickListener(new PirateWarJoinClickListener(activity));
		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setPhase(0, false);
			}
		});
		
		setPhase(0, false);
	}

	public interface PirateWarCallbacks {
		void _SendPirateWarJoin();
	}
	
	/**
	 * Phase 1 shows the join button over the war background, while 2 and 3 hide it behind the
	 * pirate or marine win image. Any other phase, such as 0, leaves the background and button as
	 * they were and only sets visibility.
	 */
	public void setPhase(int phase, boolean show) {
		switch (phase) {
			case 1:
			backgroundImage.setBackgroundResource(R.drawable.bgprwar);
			joinButton.setVisibility(View.VISIBLE);
			break;

			case 2:
			backgroundImage.setBackgroundResource(R.drawable.pr_pirate_win);
			joinButton.setVisibility(View.GONE);
			break;

			case 3:
			backgroundImage.setBackgroundResource(R.drawable.pr_marine_win);
			joinButton.setVisibility(View.GONE);
			break;
		}

		rootLayout.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}

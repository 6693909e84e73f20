/*
 * Builds the jumpscare overlay hidden, and nothing here starts the flicker. Once ghostRunnable is
 * posted on handler, it reschedules itself every 50 ms until its callbacks are removed from that
 * handler.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobile.morgan.game.R;

/**
 * Jumpscare overlay: a full-screen container ({@link #ghostContainer}) whose ghost
 * {@link #ghostLayout} is toggled on and off every 50 ms by the Handler-driven {@link #ghostRunnable}.
 */
public final class JumpscarePanel {

    public final Handler handler;
    /**
     * run() reads handler and ghostLayout only when it runs, so it may be posted only after the
     * constructor has assigned them.
     */
    public final Runnable ghostRunnable = new Runnable() {
        @Override
        public final void run() {
            // Flips ghostVisible and then uses the new value, so the first run shows the ghost
            // because the flag starts false.
            ghostLayout.setVisibility((ghostVisible = !ghostVisible) ? View.VISIBLE : View.GONE);
            handler.postDelayed(this, 50);
        }
    };

    public final ConstraintLayout ghostContainer;
    public final ConstraintLayout ghostLayout;
    public boolean ghostVisible;

    public JumpscarePanel(Activity activity) {
        ghostContainer = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_jumpscare, null);
        UiHelpers.addLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, ghostContainer);
        ghostVisible = false;
        ghostLayout = ghostContainer.findViewById(R.id.ghost_layout);
        // new Handler() binds to the constructing thread's Looper, so the panel must be built on a
        // thread that has one for the posted visibility changes to run there.
        handler = new Handler();
        ghostContainer.setVisibility(View.GONE);
    }
}

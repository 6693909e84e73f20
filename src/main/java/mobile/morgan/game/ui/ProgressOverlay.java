/*
 * Holds a hidden progress overlay with a header text, added over the activity with the bar at 0.
 * Its handler, startTime and duration are the state a ProgressAnimator reads on each tick, so they
 * must be set before the animator is posted.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobile.morgan.game.R;

public final class ProgressOverlay {
    public ConstraintLayout root;
    public ProgressBar progressBar;
    public TextView headerText;

    /**
     * Bound to the main looper, so animator ticks posted here run on the UI thread whatever thread
     * posts them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ProgressAnimator animator;
    public long startTime, duration;


    public ProgressOverlay(final Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        root = (ConstraintLayout) inflater.inflate(R.layout.activity_progressbar, null);
        UiHelpers.addLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, activity, root);

        // элементы
        progressBar = root.findViewById(R.id.prog_bar);
        headerText = root.findViewById(R.id.prog_header);

        // проценты
        progressBar.setProgress(0);

        // hide
        root.setVisibility(View.GONE);
    }
}

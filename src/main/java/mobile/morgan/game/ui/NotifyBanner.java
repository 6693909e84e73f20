/*
 * Builds a tappable notification banner, attaches it full-screen to the activity and keeps it
 * hidden at first. Tapping it stops any running animation and cancels the shared pending hide
 * task. It then asks the activity, which must implement NotifyQueueListener, for the next queued
 * notice and hides the banner.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobile.morgan.game.R;

public final class NotifyBanner {

    /**
     * Shared by all instances and used on click; both may still be null when the first banner is
     * tapped.
     */
    public static Handler handler;
    public static Runnable hideTask;

    public final Activity activity;

    public final ConstraintLayout root;
    public final ConstraintLayout normalView;
    public final TextView message;
    /**
     * Set back to false on tap; nothing in this class sets it to true.
     */
    public boolean showing;

    public NotifyBanner(Activity activity)
    {
        this.activity = activity;

        final LayoutInflater inflater = activity.getLayoutInflater();
        root = (ConstraintLayout) inflater.inflate(R.layout.activity_notify, null);
        normalView = (ConstraintLayout) UiHelpers.addLayoutAndFind(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, root, R.id.notify_normal);
        message = root.findViewById(R.id.itemnotify);
        showing = false;

        normalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Both the property animator and any view Animation are stopped, so neither keeps
                // moving the banner after it is dismissed.
                normalView.animate().cancel();
                normalView.clearAnimation();
                showing = false;
                // Removal runs before _notifynextqueue, so a hide task posted during that call is
                // left in place.
                if (handler != null) handler.removeCallbacks(hideTask);
                ((NotifyQueueListener) activity)._notifynextqueue();
                root.setVisibility(View.GONE);
            }
        });

        root.setVisibility(View.GONE);
    }

    public interface NotifyQueueListener
    {
        void _notifynextqueue();
    }
}

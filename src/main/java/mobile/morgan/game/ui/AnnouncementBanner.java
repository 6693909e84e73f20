/*
 * Holds a hidden announcement overlay whose four views share one dismiss action: any tap stops
 * scrolling and hides the root. scrollAnimator and the static hideTask are not assigned in this
 * class. stopScroll only cancels whatever other code has stored in them, together with this
 * instance's handler.
 */
package mobile.morgan.game.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobile.morgan.game.R;

public final class AnnouncementBanner {
    public final ConstraintLayout root;
    public final HorizontalScrollView slideView;
    public final TextView text;
    public final TextView nameText;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the banner, so
     * hideTask posts run on that thread.
     */
    public Handler handler = new Handler();
    public ObjectAnimator scrollAnimator;
    /**
     * Static, so the stored hide task is shared by every banner instance.
     */
    public static Runnable hideTask;

    public AnnouncementBanner(Activity activity) {
        this.root = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_annouce, null);
        ConstraintLayout container = (ConstraintLayout) UiHelpers.addLayoutAndFind(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, this.root, R.id.annouce_layout);
        this.slideView = this.root.findViewById(R.id.annouce_slide);
        this.text = this.root.findViewById(R.id.ann_text);
        this.nameText = this.root.findViewById(R.id.ann_text_nm);

        // The same dismiss body is attached to the container, the scroll view and both labels, so
        // a tap on any part of the banner closes it.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                stopScroll();
                root.setVisibility(View.GONE);
            }
        });

        this.slideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                stopScroll();
                root.setVisibility(View.GONE);
            }
        });

        this.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                stopScroll();
                root.setVisibility(View.GONE);
            }
        });

        this.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                stopScroll();
                root.setVisibility(View.GONE);
            }
        });

        this.root.setVisibility(View.GONE);
    }

    public final void stopScroll() {
        if (this.handler != null) {
            // Removes a pending hideTask so it cannot run after a tap has already dismissed the
            // banner.
            this.handler.removeCallbacks(hideTask);
        }
        // Cancels only an animator that is running; a null animator means no scroll was set up.
        if (this.scrollAnimator != null && this.scrollAnimator.isRunning()) {
            this.scrollAnimator.cancel();
        }
    }
}

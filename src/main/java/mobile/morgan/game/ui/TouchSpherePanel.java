/*
 * Inflates a full-screen touch-sphere overlay, hidden at start, and hit-tests touches against the
 * sphere image in screen coordinates. A hit counts only when both the overlay and the sphere are
 * shown, and the image's on-screen rectangle includes its edges.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobile.morgan.game.R;

public final class TouchSpherePanel {

    public GameDialog gameDialog;
    public Activity activity;
    public ConstraintLayout rootLayout;
    public ImageView sphereView;

    public interface TouchSphereListener {
        public void _SendTouchSphere(int ID, int value);
    }

    public TouchSpherePanel(Activity activity, GameDialog gameDialog) {
        this.activity = activity;
        this.gameDialog = gameDialog;

        rootLayout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_touchsphere, null);
        UiHelpers.addLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, rootLayout);

        sphereView = rootLayout.findViewById(R.id.touch_sphere);
        rootLayout.setVisibility(View.GONE);
    }

    /**
     * Edges are inclusive, so a 100x100 image at (50,60) accepts x from 50 to 150 and y from 60 to
     * 160.
     */
    public static boolean isPointInView(ImageView imageView, int x, int y) {
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + imageView.getWidth();
        int bottom = top + imageView.getHeight();
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    public final boolean isTouchInSphere(int x, int y) {
        // The root is checked first so a hidden overlay never reports a hit; isShown also needs
        // every ancestor to be visible.
        if (!rootLayout.isShown()) return false;
        return isPointInView(sphereView, x, y) && sphereView.isShown();
    }
}

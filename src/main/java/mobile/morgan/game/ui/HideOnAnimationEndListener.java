/*
 * Attached to an animator so the panel's root layout disappears only after the animation
 * completes, not when it starts.
 */
package mobile.morgan.game.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the touch-sphere root layout once an animation finishes.
 */
public final class HideOnAnimationEndListener extends AnimatorListenerAdapter {

    public final TouchSpherePanel touchPanel;

    public HideOnAnimationEndListener(TouchSpherePanel touchPanel) {
        this.touchPanel = touchPanel;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // GONE, unlike INVISIBLE, also removes the layout from measurement and layout passes.
        touchPanel.rootLayout.setVisibility(View.GONE);
    }
}

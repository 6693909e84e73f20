/*
 * Animator listener that does nothing on end, so installing it replaces an earlier listener
 * without adding behaviour.
 */
package mobile.morgan.game.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class EmptyAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animation) {
        // no hacer nada
    }
}

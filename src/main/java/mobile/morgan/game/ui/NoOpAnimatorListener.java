/*
 * Every callback is empty: the adapter's defaults do nothing, and onAnimationEnd is overridden to
 * do nothing as well.
 */
package mobile.morgan.game.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class NoOpAnimatorListener extends AnimatorListenerAdapter {

    @Override
    public final void onAnimationEnd(Animator animation) {}
}

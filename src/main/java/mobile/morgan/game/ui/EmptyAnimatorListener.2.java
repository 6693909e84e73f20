package mobile.morgan.game.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Does nothing on end. It replaces a previous listener on a reused animator.
 */
public final class EmptyAnimatorListener extends AnimatorListenerAdapter
{
	@Override
	public final void onAnimationEnd(Animator animation)
	{
	}
}

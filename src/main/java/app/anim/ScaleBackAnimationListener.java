/*
 * Runs when the first scale started by ViewScaleAnimator.startScale ends and starts the second
 * phase: an attached view scales back to 1 over endDuration, with an overshoot or
 * accelerate-decelerate curve, and reenable decides whether the view is enabled again.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.core.view.ViewCompat;

public final class ScaleBackAnimationListener extends AnimatorListenerAdapter {
   public final View view;
   public final boolean reenable;
   public final long endDuration;
   public final boolean overshoot;

   @Override
   public final void onAnimationEnd(Animator animator) {
      if (ViewCompat.isAttachedToWindow(this.view)) {
         // setListener replaces this listener on the view's single animator, so enabling after the
         // scale-back is left to ScaleBackEndListener.
         this.view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(this.endDuration).setInterpolator(this.overshoot ? new OvershootInterpolator() : new AccelerateDecelerateInterpolator()).setListener(new ScaleBackEndListener(this)).start();
      } else if (this.reenable) {
         this.view.setEnabled(true);
      }

   }

   public ScaleBackAnimationListener(View view, boolean reenable, long endDuration, boolean overshoot) {
      this.view = view;
      this.reenable = reenable;
      this.endDuration = endDuration;
      this.overshoot = overshoot;
   }
}

/*
 * Enables the view again once the scale-back started by ScaleBackAnimationListener ends, but only
 * when that listener's reenable flag is set.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ScaleBackEndListener extends AnimatorListenerAdapter {
   public final ScaleBackAnimationListener owner;

   public ScaleBackEndListener(ScaleBackAnimationListener owner) {
      this.owner = owner;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      if (this.owner.reenable) {
         this.owner.view.setEnabled(true);
      }

   }
}

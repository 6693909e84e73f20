/*
 * Plays a two-phase press animation on a view: animateScale moves the call onto the main thread
 * and checks attachment and layout, then startScale scales about the centre to the given factor,
 * and ScaleBackAnimationListener scales back to 1. With disable set, the view stays disabled until
 * the run ends.
 */
package app.anim;

import android.os.Looper;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;

public final class ViewScaleAnimator {
   public static void animateScale(View view, float scale, long duration, long endDuration, boolean overshoot, boolean disable) {
      if (view == null) {
         return;
      }

      if (Looper.myLooper() != Looper.getMainLooper()) {
         // Views may only be animated on the main thread
         view.post(new Runnable() {
            @Override
            public final void run() {
               // Re-enters with the same arguments on the main thread, where all later checks run.
               ViewScaleAnimator.animateScale(view, scale, duration, endDuration, overshoot, disable);
            }
         });
      } else if (!ViewCompat.isAttachedToWindow(view)) {
         // A detached view cannot animate, so it is only reset to full size.
         view.setScaleX(1.0F);
         view.setScaleY(1.0F);
      } else {
         // Stops any animation already running on this view before the new one starts.
         view.animate().cancel();
         if (disable) {
            view.setEnabled(false);
         }

         if (!ViewCompat.isLaidOut(view) || view.getWidth() == 0 || view.getHeight() == 0) {
            // Wait for layout so the pivot can be placed at the center
            view.post(new Runnable() {
               @Override
               public final void run() {
                  View target = view;
                  if (!ViewCompat.isAttachedToWindow(target)) {
                     // No scale runs to enable it again, so a view disabled above is enabled here.
                     if (disable) target.setEnabled(true);
                     return;
                  }

                  ViewScaleAnimator.startScale(view, scale, duration, endDuration, overshoot, disable);
               }
            });
         } else {
            startScale(view, scale, duration, endDuration, overshoot, disable);
         }
      }
   }

   public static void bouncePress(View view) {
      // A 100 ms squeeze to 90%, then 100 ms back with overshoot, leaving the enabled state alone.
      animateScale(view, 0.9F, 100L, 100L, true, false);
   }

   public static void startScale(View view, float scale, long duration, long endDuration, boolean overshoot, boolean disable) {
      // The pivot is the centre, e.g. a 200 by 80 view scales about (100, 40).
      view.setPivotX((float)view.getWidth() / 2.0F);
      view.setPivotY((float)view.getHeight() / 2.0F);
      view.animate().scaleX(scale).scaleY(scale).setDuration(duration).setInterpolator(new DecelerateInterpolator()).setListener(new ScaleBackAnimationListener(view, disable, endDuration, overshoot)).start();
   }
}

/*
 * Shrinks a view to 90% on touch down and springs it back to full size with an overshoot on up or
 * cancel, each over 100 ms.
 */
package app.anim;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;

public final class PressScaleTouchListener implements View.OnTouchListener {
   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      ViewPropertyAnimator animator;
      int action = event.getAction();
      if (action != MotionEvent.ACTION_DOWN) {
         if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return false;
         }

         animator = view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(100L).setInterpolator(new OvershootInterpolator());
      } else {
         animator = view.animate().scaleX(0.9F).scaleY(0.9F).setDuration(100L);
      }

      animator.start();
      // Returning false leaves every event unconsumed, so the view's own click and press handling
      // still runs; other actions such as moves start no animation.
      return false;
   }
}

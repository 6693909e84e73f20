/*
 * Puts a view's scale back to 1 when it leaves the window, so a press cut short does not leave it
 * shrunk.
 */
package app.anim;

import android.view.View;

public final class ResetScaleOnDetachListener implements View.OnAttachStateChangeListener {
   @Override
   public final void onViewAttachedToWindow(View view) {
   }

   @Override
   public final void onViewDetachedFromWindow(View view) {
      view.setScaleX(1.0F);
      view.setScaleY(1.0F);
   }
}

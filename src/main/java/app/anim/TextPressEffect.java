/*
 * Gives a text view the press-scale touch feedback and the scale reset on detach; a null view is
 * ignored.
 */
package app.anim;

import android.widget.TextView;

public final class TextPressEffect {
   public static void attachPressEffect(TextView view) {
      if (view == null) {
         return;
      }

      view.setOnTouchListener(new PressScaleTouchListener());
      view.addOnAttachStateChangeListener(new ResetScaleOnDetachListener());
   }
}

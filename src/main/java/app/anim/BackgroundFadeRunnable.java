/*
 * Fades out a white colour filter on a view's background by reposting itself on a Handler every 5
 * ms, one step per run; the step count sits in a one-element array shared with the caller, and the
 * last run clears the filter and the view's fadeRunnableTag.
 */
package app.anim;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;

import mobile.morgan.game.R;

public final class BackgroundFadeRunnable implements Runnable {
   // Remaining fade steps; the white overlay gets weaker with every step
   public final int[] alphaStep;
   public final View targetView;
   public final Handler handler;

   public BackgroundFadeRunnable(int[] alphaStep, View targetView, Handler handler) {
      this.alphaStep = alphaStep;
      this.targetView = targetView;
      this.handler = handler;
   }

   @Override
   public final void run() {
      if (this.alphaStep[0] > 0) {
         // Integer maths scales the step, e.g. step 60 gives alpha 77 and step 30 gives 38.
         int alpha = this.alphaStep[0] * 77 / 60;
         this.targetView.getBackground().setColorFilter(Color.argb(alpha, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
         this.targetView.invalidate();
         --this.alphaStep[0];
         this.handler.postDelayed(this, 5L);
      } else {
         this.targetView.getBackground().clearColorFilter();
         this.targetView.invalidate();
         this.targetView.setTag(R.id.fadeRunnableTag, null);
      }
   }
}

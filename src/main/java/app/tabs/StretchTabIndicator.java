/*
 * Slides the tab indicator between two tabs with its two edges on different easing curves, so it
 * stretches toward the new tab and then catches up. Each edge goes from its start-tab coordinate
 * to its end-tab coordinate through Lerp.lerpInt, and only left and right change.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.PublicTabIndicatorInterpolator;

import motion.Lerp;

public final class StretchTabIndicator extends PublicTabIndicatorInterpolator {
   @Override
   public final void setIndicatorBoundsForOffset(TabLayout tabLayout, View startTab, View endTab, float offset, Drawable indicator) {
      RectF startRect = PublicTabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, startTab);
      RectF endRect = PublicTabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, endTab);
      float leftFraction;
      // The leading edge moves on a sine curve, the trailing one on 1 - cosine;
      // offset is reused as the fraction for the right edge.
      if (startRect.left < endRect.left) {
         leftFraction = (float)(1.0D - Math.cos(offset * Math.PI / 2.0D));
         offset = (float)Math.sin(offset * Math.PI / 2.0D);
      } else {
         leftFraction = (float)Math.sin(offset * Math.PI / 2.0D);
         offset = (float)(1.0D - Math.cos(offset * Math.PI / 2.0D));
      }

      // Rect edges are truncated to int before they are interpolated.
      int startValue = (int)startRect.left;
      int endValue = (int)endRect.left;
      int left = Lerp.lerpInt(leftFraction, startValue, endValue);
      int top = indicator.getBounds().top;
      startValue = (int)startRect.right;
      endValue = (int)endRect.right;
      indicator.setBounds(left, top, Lerp.lerpInt(offset, startValue, endValue), indicator.getBounds().bottom);
   }
}

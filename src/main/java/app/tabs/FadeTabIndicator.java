/*
 * Moves the tab indicator by fading instead of sliding: below an offset of 0.5 it sits under the
 * start tab and from 0.5 under the end tab, and its alpha comes from Lerp.lerpInRange, given 1 to
 * 0 over 0 to 0.5 and 0 to 1 over 0.5 to 1.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.PublicTabIndicatorInterpolator;

import motion.Lerp;

public final class FadeTabIndicator extends PublicTabIndicatorInterpolator {
   @Override
   public final void setIndicatorBoundsForOffset(TabLayout tabLayout, View startTab, View endTab, float offset, Drawable indicator) {
      View tab;
      if (offset < 0.5F) {
         tab = startTab;
      } else {
         tab = endTab;
      }

      RectF bounds = PublicTabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, tab);
      float alpha;
      if (offset < 0.5F) {
         alpha = Lerp.lerpInRange(1.0F, 0.0F, 0.0F, 0.5F, offset);
      } else {
         alpha = Lerp.lerpInRange(0.0F, 1.0F, 0.5F, 1.0F, offset);
      }

      indicator.setBounds((int)bounds.left, indicator.getBounds().top, (int)bounds.right, indicator.getBounds().bottom);
      // The fraction is scaled to 0–255 and truncated, e.g. 0.5 gives 127; only left and right
      // change, and top and bottom are kept.
      indicator.setAlpha((int)(alpha * 255.0F));
   }
}

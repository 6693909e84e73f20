package com.google.android.material.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The name under which the app's tab indicators (app.tabs) extend Material's tab indicator
 * interpolator, which Material keeps package-private: a() is its calculateIndicatorWidthForTab and
 * b() its setIndicatorBoundsForOffset, which TabLayout calls while the tabs scroll.
 */
public class a_2 extends TabIndicatorInterpolator {
    public static RectF a(TabLayout tabLayout, View tab) {
        return calculateIndicatorWidthForTab(tabLayout, tab);
    }

    public void b(TabLayout tabLayout, View startTab, View endTab, float offset, Drawable indicator) {
        super.setIndicatorBoundsForOffset(tabLayout, startTab, endTab, offset, indicator);
    }

    @Override
    void setIndicatorBoundsForOffset(TabLayout tabLayout, View startTab, View endTab, float offset, Drawable indicator) {
        b(tabLayout, startTab, endTab, offset, indicator);
    }
}

package com.google.android.material.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Material's tab indicator interpolator, which Material keeps package-private, made public so that
 * the app's tab indicators (app.tabs) can extend it and override setIndicatorBoundsForOffset, which
 * TabLayout calls while the tabs scroll.
 */
public class PublicTabIndicatorInterpolator extends TabIndicatorInterpolator {
    public static RectF calculateIndicatorWidthForTab(TabLayout tabLayout, View tab) {
        return TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, tab);
    }

    @Override
    public void setIndicatorBoundsForOffset(TabLayout tabLayout, View startTab, View endTab, float offset, Drawable indicator) {
        super.setIndicatorBoundsForOffset(tabLayout, startTab, endTab, offset, indicator);
    }
}

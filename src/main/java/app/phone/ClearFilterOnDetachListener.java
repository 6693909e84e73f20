/*
 * Removes the color filter from a view's background when the view leaves its window, then redraws
 * it so the tint does not remain; attaching does nothing.
 */
package app.phone;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ClearFilterOnDetachListener
        implements View.OnAttachStateChangeListener
{

    @Override
    public final void onViewAttachedToWindow(
            final View v
    )
    {
    }

    @Override
    public final void onViewDetachedFromWindow(
            final View v
    )
    {
        // The view must have a background drawable, because getBackground returns null for a view
        // without one.
        Drawable bg = v.getBackground();
        bg.clearColorFilter();
        v.invalidate();
    }
}

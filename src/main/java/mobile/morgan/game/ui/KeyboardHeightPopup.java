/*
 * Measures the soft keyboard's height with an invisible popup that has zero width and full height,
 * is resized by the keyboard, and allows input-method interaction. On each global layout of its
 * content view, it reads the visible display frame and keeps the tallest bottom seen for
 * portrait-shaped and landscape-shaped frames. It then reports the gap between that maximum and
 * the current bottom to the listener, along with the configuration orientation.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

// Popup window to calculate keyboard size
public final class KeyboardHeightPopup extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface OnHeightChangedListener {
        void onHeightChanged(int orientation, int margin);
    }

    public Activity activity;
    public OnHeightChangedListener listener;
    public View anchorView;
    public int maxLandscapeHeight;
    public int maxPortraitHeight;

    public KeyboardHeightPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        anchorView = new View(activity);
        setContentView(anchorView);
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    @Override
    public final void onGlobalLayout() {
        Rect r = new Rect();
        anchorView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.bottom;
        // the largest height seen so far is tracked separately for each screen shape
        if (visibleHeight > r.right) { // taller than wide
            if (visibleHeight > maxPortraitHeight) maxPortraitHeight = visibleHeight;
            visibleHeight = maxPortraitHeight;
        } else {
            if (visibleHeight > maxLandscapeHeight) maxLandscapeHeight = visibleHeight;
            visibleHeight = maxLandscapeHeight;
        }
        // Example: if the tallest portrait bottom seen is 2000 and the keyboard shrinks the frame
        // to 1200, the listener gets 800; with no keyboard it gets 0. If the keyboard is already
        // open at the first layout, the listener gets 0, because that height becomes the maximum.
        int keypadHeight = visibleHeight - r.bottom;
        if (listener != null) listener.onHeightChanged(activity.getResources().getConfiguration().orientation, keypadHeight);
    }
}

package panel;

import android.view.View;

import mobile.morgan.game.ui.draw.DraggableView;

/**
 * One holder for two small jobs. Kind 1 is the loading splash's click listener: it only takes the
 * tap, so the game under the splash does not get it. Kind 2 is the assist button's long press: it
 * lets the button be dragged and makes it fully opaque while held.
 */
public final class TapAndHoldListener implements View.OnClickListener, Runnable {
    public final int kind;
    public final Object target;

    public TapAndHoldListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
    }

    @Override
    public final void run() {
        if (kind == 2) {
            DraggableView view = (DraggableView) target;
            view.dragging = true;
            view.setAlpha(1f);
        }
    }
}

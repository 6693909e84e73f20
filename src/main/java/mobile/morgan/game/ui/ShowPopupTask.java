package mobile.morgan.game.ui;

import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;

/**
 * No gravity with offsets 0,0 places the popup at the top-left of the window that holds the game
 * surface.
 */
public final class ShowPopupTask implements Runnable {

    public final KeyboardHeightPopup popup;
    public final View gameSurface;

    public ShowPopupTask(KeyboardHeightPopup popup, SurfaceView gameSurface) {
        this.popup = popup;
        this.gameSurface = gameSurface;
    }

    @Override
    public final void run() {
        popup.showAtLocation(gameSurface, Gravity.NO_GRAVITY, 0, 0);
    }
}

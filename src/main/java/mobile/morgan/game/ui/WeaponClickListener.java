/*
 * Splits weapon-icon taps into a single click or a drive-by double tap, using the pending flag and
 * time stored on HudController plus a reset task posted 200 ms later.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

public final class WeaponClickListener implements View.OnClickListener {
    public final HudController hud;
    public final Activity activity;

    public WeaponClickListener(HudController hud, Activity activity) {
        this.hud = hud;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long current = System.currentTimeMillis();
        if (!hud.weaponClickPending) {
            // Primer clic: iniciar ventana de detección de segundo toque
            hud.weaponClickPending = true;
            hud.lastClickTime = current;
            new Handler().postDelayed(new WeaponClickResetTask(this), 200);
        } else {
            // Segundo clic: si cae dentro de la ventana, es "DriveBy"
            hud.weaponClickPending = false;
            // Example: taps at 1000 and 1150 ms send only _sendWeaponDriveBy. The flag is already
            // false when the reset task runs at 1200, so no single click follows.
            if (current - hud.lastClickTime < 200) {
                ((HudController.HudListener) activity)._sendWeaponDriveBy();
            }
        }
    }
}

/*
 * Runs 200 ms after a first weapon tap. If no second tap has cleared the pending flag by then, it
 * clears the flag and sends one single click.
 */
package mobile.morgan.game.ui;

public final class WeaponClickResetTask implements Runnable {
    public final WeaponClickListener listener;

    public WeaponClickResetTask(WeaponClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.hud.weaponClickPending) {
            listener.hud.weaponClickPending = false;
            // Llamada única al click simple
            ((HudController.HudListener) listener.activity)._sendWeaponClick();
        }
    }
}

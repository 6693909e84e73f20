/*
 * Builds the in-game HUD. It inflates one layout, adds it to the activity, looks up the status,
 * wanted, vehicle, speed, no-escape and notification views, and wires their handlers. Presses
 * reach the game only through the host activity. The activity must implement HudListener, because
 * the constructor already calls it through updateCarControls. Weapon taps go to
 * WeaponClickListener, which shares lastClickTime and weaponClickPending with
 * WeaponClickResetTask, while NoEscapeTimer and PvNotifyTimer write into the text views held here.
 * Every optional layer, including the main layout, starts GONE.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobile.morgan.game.R;

import app.strings.StringDecoder;

public final class HudController {

    public final Activity activity;
    public final ConstraintLayout hudRoot, mainLayout, wantedLayout, carControlLayout,
            speedLayout, noEscapeLayout, pvNotifyLayout;
    public final ImageView weaponIcon, carEngineButton, carDoorButton, carCloseButton;
    public final TextView hpText, idText, moneyText, wantedTimeText,
            noEscapeTimeText, pvNotifyHeader, pvNotifySubtext, pvNotifyTimeText, speedText;
    public final ProgressBar hpProgress, hungerProgress, dehydrationProgress, durabilityProgress, fuelProgress;
    public final ImageView speedPreview;

    /**
     * Hold the countdowns whose ticks write into noEscapeTimeText and pvNotifyTimeText.
     */
    public CountDownTimer pvNotifyTimer, noEscapeTimer;

    // Auxiliar para clic en arma
    public long lastClickTime = 0;
    /**
     * Shared double-tap state: WeaponClickListener sets it together with lastClickTime on a first
     * tap, and either a second tap or WeaponClickResetTask clears it.
     */
    public boolean weaponClickPending = false;

    public interface HudListener {
        void _GuiInvokeCMD(String cmd);
        void _sendWeaponClick();
        void _sendWeaponDriveBy();
        void _sendCarLayoutShow(int show);
    }

    public HudController(Activity activity) {
        this.activity = activity;

        // Inflate y buscar vistas principales
        hudRoot = (ConstraintLayout) activity.getLayoutInflater()
                .inflate(R.layout.activity_hud, null);

        // The view returned by addLayoutAndFind becomes mainLayout; every other view below is
        // looked up in hudRoot.
        mainLayout = (ConstraintLayout) UiHelpers
                .addLayoutAndFind(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, hudRoot, R.id.hud_layout_main);

        // Status stats del HUD
        weaponIcon           = hudRoot.findViewById(R.id.hud_weapon);
        hpProgress           = hudRoot.findViewById(R.id.hud_hp_prog);
        hpText               = hudRoot.findViewById(R.id.hud_hp_text);
        idText               = hudRoot.findViewById(R.id.hud_id_text);
        moneyText            = hudRoot.findViewById(R.id.hud_money_text);
        hungerProgress       = hudRoot.findViewById(R.id.hud_hunger_prog);
        dehydrationProgress  = hudRoot.findViewById(R.id.hud_dehryd_prog);

        // Layouts y controles adicionales
        wantedLayout         = hudRoot.findViewById(R.id.hud_layout_wanted);
        wantedTimeText       = hudRoot.findViewById(R.id.hud_wanted_time);

        carControlLayout     = hudRoot.findViewById(R.id.hud_layout_carctrl);
        carEngineButton      = hudRoot.findViewById(R.id.hud_carctrl_engine);
        carDoorButton        = hudRoot.findViewById(R.id.hud_carctrl_door);
        carCloseButton       = hudRoot.findViewById(R.id.hud_carctrl_close);

        speedLayout          = hudRoot.findViewById(R.id.hud_layout_speed);
        speedPreview         = hudRoot.findViewById(R.id.hud_speed_preview);
        speedText            = hudRoot.findViewById(R.id.hud_speed_speed);
        durabilityProgress   = hudRoot.findViewById(R.id.hud_speed_progdura);
        fuelProgress         = hudRoot.findViewById(R.id.hud_speed_progfuel);

        noEscapeLayout       = hudRoot.findViewById(R.id.hud_layout_noescape);
        noEscapeTimeText     = hudRoot.findViewById(R.id.hud_ns_time);

        pvNotifyLayout       = hudRoot.findViewById(R.id.hud_layout_pvnotify);
        pvNotifyHeader       = hudRoot.findViewById(R.id.hud_pvnotify_header);
        pvNotifySubtext      = hudRoot.findViewById(R.id.hud_pvnotify_subtext);
        pvNotifyTimeText     = hudRoot.findViewById(R.id.hud_pvnotify_time);
        ImageView pvNotifyIcon = hudRoot.findViewById(R.id.hud_pvnotify_icon);

        // Estados iniciales
        noEscapeLayout.setVisibility(View.GONE);

        // Listeners
        weaponIcon.setOnClickListener(new WeaponClickListener(this, activity));
        // The long-click handler returns false, so after a long press the release still fires the
        // weapon click listener as well.
        weaponIcon.setOnLongClickListener(new WeaponLongClickListener(activity));

        // Each car button first collapses the car panel through updateCarControls(0,0,0), which
        // also reports show 0 to the activity, and only then sends its decoded command.
        carEngineButton.setOnClickListener(v -> {
            updateCarControls(0,0,0);
            ((HudListener) activity)._GuiInvokeCMD(StringDecoder.decode(-891213343263710331L));
        });
        carDoorButton.setOnClickListener(v -> {
            updateCarControls(0,0,0);
            ((HudListener) activity)._GuiInvokeCMD(StringDecoder.decode(-891213416278154363L));
        });
        // The close button only collapses the panel and sends no command.
        carCloseButton.setOnClickListener(v -> updateCarControls(0,0,0));

        // Long clicks en controles de vehículo
        carEngineButton.setOnLongClickListener(v -> {
            updateCarControls(0,0,0);
            ((HudListener) activity)._GuiInvokeCMD(StringDecoder.decode(-891213480702663803L));
            // Returning true consumes the long press, so lifting the finger does not also fire
            // this button's click listener and its command.
            return true;
        });
        carDoorButton.setOnLongClickListener(v -> {
            updateCarControls(0,0,0);
            ((HudListener) activity)._GuiInvokeCMD(StringDecoder.decode(-891213519357369467L));
            return true;
        });
        // Unlike the two button handlers, this one returns false, leaving the long press
        // unconsumed.
        carControlLayout.setOnLongClickListener(v -> {
            updateCarControls(0,0,0);
            ((HudListener) activity)._GuiInvokeCMD(StringDecoder.decode(-891213558012075131L));
            return false;
        });

        // Inicial: ocultar capas
        speedLayout.setVisibility(View.GONE);
        wantedLayout.setVisibility(View.GONE);
        pvNotifyLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);

        // Runs the same reset as the buttons, so construction already calls _sendCarLayoutShow(0)
        // on the activity.
        updateCarControls(0,0,0);
    }

    /**
     * Engine 0 selects engine_on and any other value selects engine_off; door 0 selects door_lock
     * and any other value selects door_unlock. Only show == 1 makes the panel and the close button
     * visible, and show is passed on unchanged. Example: (1, 1, 0) shows the panel with engine_off
     * and door_lock and sends 1.
     */
    public final void updateCarControls(int show, int engine, int door) {
        carEngineButton.setImageResource(engine == 0 ? R.drawable.engine_on : R.drawable.engine_off);
        carDoorButton.setImageResource(door == 0 ? R.drawable.door_lock : R.drawable.door_unlock);
        carControlLayout.setVisibility(show == 1 ? View.VISIBLE : View.GONE);
        carCloseButton.setVisibility(show == 1 ? View.VISIBLE : View.GONE);
        ((HudListener) activity)._sendCarLayoutShow(show);
    }
}

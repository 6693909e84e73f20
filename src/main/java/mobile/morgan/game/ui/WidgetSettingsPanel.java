/*
 * Builds the widget settings panel: save and cancel buttons plus a joystick that nudges the micro
 * icon, all reporting to the host activity through WidgetSettingsListener. The constructor
 * inflates and adds the layout, wires the controls and leaves the panel GONE. setSettingsVisible
 * fades the panel in or out over 500 ms. Every joystick move callback is turned into one of eight
 * directions and a step size and sent on at once.
 */
package mobile.morgan.game.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.controlwear.virtual.joystick.android.JoystickView;

import mobile.morgan.game.R;

import app.strings.StringDecoder;

public final class WidgetSettingsPanel {

    public interface WidgetSettingsListener {
        void _sendSaveUIConfig();
        void _sendCancelUIConfig();
        void _sendMicroIconChange(int posX, int posY);
    }

    public final Activity activity;
    public final ConstraintLayout settingsLayout;
    public final SharedPreferences prefs;

    public WidgetSettingsPanel(Activity activity) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences(StringDecoder.decode(-891248437441485947L), Context.MODE_PRIVATE);

        settingsLayout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_widgetsettings, null);
        Button btnSave   = (Button) UiHelpers.addLayoutAndFind(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, settingsLayout, R.id.widgetsett_save);
        Button btnCancel = settingsLayout.findViewById(R.id.widgetsett_cancel);

        btnSave.setOnClickListener(new SaveSettingsClickListener(activity));
        // Cancel notifies the activity before fading the panel out, whereas save leaves the panel
        // visible.
        btnCancel.setOnClickListener(v -> {
            ((WidgetSettingsListener) activity)._sendCancelUIConfig();
            setSettingsVisible(false);
        });

        JoystickView joystick = settingsLayout.findViewById(R.id.js_microposition);
        joystick.setOnMoveListener(new JoystickView.OnMoveListener() {
            @Override
            public void onMove(int angle, int strength) {
                // Any nonzero angle dims the panel to 25% opacity. Angle 0, including a stick held
                // pointing exactly right, restores full opacity.
                if (angle != 0) {
                    settingsLayout.setAlpha(0.25f);
                } else {
                    settingsLayout.setAlpha(1f);
                }

                // Determinar dirección discretizada
                int sector;
                // Angles map to 45-degree sectors centred on multiples of 45; for example, 90
                // lands in 67.5 to 112.5 (sector 2) and 180 in sector 0. Angles from 337.5 up to
                // 360 and below 22.5 match none of the ranges and fall through to sector 4.
                double deg = (angle + 360) % 360;
                if ((deg >= 337.5 && deg < 22.5) || (deg >= 157.5 && deg < 202.5)) {
                    sector = 0;
                } else if ((deg >= 22.5 && deg < 67.5)) {
                    sector = 3;
                } else if ((deg >= 67.5 && deg < 112.5)) {
                    sector = 2;
                } else if ((deg >= 112.5 && deg < 157.5)) {
                    sector = 1;
                } else if ((deg >= 202.5 && deg < 247.5)) {
                    sector = 7;
                } else if ((deg >= 247.5 && deg < 292.5)) {
                    sector = 6;
                } else if ((deg >= 292.5 && deg < 337.5)) {
                    sector = 5;
                } else {
                    sector = 4;
                }

                // The step grows with how far the stick is pushed. Strength 50 gives 12 after
                // integer division, and strength 0 sends (0, 0) whatever the sector.
                int step = strength / 4;

                // Each sector sends a fixed sign pair scaled by step. Sector 2 (around 90 degrees)
                // sends (0, -step), sector 4 (around 0) sends (step, 0), and each diagonal moves
                // both axes by the same step.
                switch (sector) {
                    case 0:
                        ((WidgetSettingsListener) activity)._sendMicroIconChange(-step, 0);
                        break;
                    case 1:
                        ((WidgetSettingsListener) activity)._sendMicroIconChange(-step, -step);
                        break;
                    case 2:
                        ((WidgetSettingsListener) activity)._sendMicroIconChange(0, -step);
                        break;
                    case 3:
                        ((WidgetSettingsListener) activity)._sendMicroIconChange(step, -step);
                        break;
                    case 4:
                        ((WidgetSettingsListener) activity)._sendMicroIconChange(step, 0);
                        break;
                    case 5:
                        ((WidgetSettingsListener) activity)._sendMicroIconChange(step, step);
                        break;
                    case 6:
                        ((WidgetSettingsListener) activity)._sendMicroIconChange(0, step);
                        break;
                    case 7:
                        ((WidgetSettingsListener) activity)._sendMicroIconChange(-step, step);
                        break;
                }
            }
        });

        // Inicialmente oculto
        settingsLayout.setVisibility(View.GONE);
    }

    /**
     * Showing starts from alpha 0 and installs EmptyAnimatorListener, which replaces any listener
     * a hide call attached, so this fade-in carries no GONE step. Hiding starts from alpha 1 and
     * sets GONE only in onAnimationEnd, so the panel stays visible while it fades for the full 500
     * ms.
     */
    public final void setSettingsVisible(final boolean visible) {
        if (visible) {
            settingsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            settingsLayout.setAlpha(0f);
            settingsLayout.animate()
                    .alpha(1f)
                    .setDuration(500)
                    .setListener(new EmptyAnimatorListener());
        } else {
            settingsLayout.setAlpha(1f);
            settingsLayout.animate()
                    .alpha(0f)
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public final void onAnimationEnd(Animator animation) {
                            try {
                                settingsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
}

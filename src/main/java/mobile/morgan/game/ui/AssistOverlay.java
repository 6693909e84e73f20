/*
 * Builds a floating assist button and a separate button panel on top of the activity's content.
 * The constructor inflates both layouts, adds them to the activity, looks up the views, opens the
 * preferences and attaches DoubleTapTouchListener to the button. Both the button root and the
 * panel start GONE. hideAssistPanel swaps the panel back for the button once the panel has shrunk
 * away. setButtonVisible reads the static prefs, so a constructor must have run first.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobile.morgan.game.R;
import mobile.morgan.game.ui.draw.DraggableView;

import app.strings.StringDecoder;

public final class AssistOverlay {

    /**
     * Static, so setButtonVisible and every instance share the preferences opened by the latest
     * constructor.
     */
    public static SharedPreferences prefs;

    public final DraggableView assistButton;
    public final ConstraintLayout assistRoot, assistPanelLayout, panelContent;
    public final ImageView hButton, gpsButton, phoneButton, escButton, yButton, gButton, micSvButton, skButton;

    public Activity activity;
    public long lastTapTime = 0L;
    /**
     * Read and cleared by AssistHideTask, which bounces the button only while this is true.
     */
    public boolean pendingHide = false;

    /**
     * Implemented by the host activity; DoubleTapTouchListener casts the activity to this
     * interface to send panel key 9.
     */
    public interface AssistListener {
        void _sendButtonPanelKey(int keyIndex);
        void _Phone_sendCommand(String cmd);
    }

    public AssistOverlay(Activity activity) {
        this.activity = activity;

        // 1) Inflar el botón flotante y añadirlo
        assistRoot = (ConstraintLayout) activity.getLayoutInflater()
                .inflate(R.layout.activity_assist, null);
        // The button root is added directly with MATCH_PARENT, while the panel goes through
        // UiHelpers.
        activity.addContentView(assistRoot,
                new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                )
        );

        // 2) Inflar el panel de botones
        assistPanelLayout = (ConstraintLayout) activity.getLayoutInflater()
                .inflate(R.layout.activity_assistpanel, null);
        UiHelpers.addLayout(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                activity,
                assistPanelLayout
        );

        // 3) Referencias a vistas
        assistButton   = assistRoot.findViewById(R.id.assistive_btn);
        panelContent   = assistPanelLayout.findViewById(R.id.assistpn);
        hButton        = assistPanelLayout.findViewById(R.id.assistbtn_h);
        gpsButton      = assistPanelLayout.findViewById(R.id.assistbtn_gps);
        phoneButton    = assistPanelLayout.findViewById(R.id.assistbtn_phone);
        escButton      = assistPanelLayout.findViewById(R.id.assistbtn_esc);
        yButton        = assistPanelLayout.findViewById(R.id.assistbtn_y);
        gButton        = assistPanelLayout.findViewById(R.id.assistbtn_g);
        micSvButton    = assistPanelLayout.findViewById(R.id.assistbtn_micsv);
        skButton       = assistPanelLayout.findViewById(R.id.assistbtn_sk);

        // 4) SharedPreferences
        prefs = activity.getSharedPreferences(StringDecoder.decode(-891191718103374971L), Context.MODE_PRIVATE);

        // 5) Posicionar botón flotante por defecto
        assistButton.post(() -> {
            // Posting defers this until after layout, when getWidth returns the measured size.
            // Example: on a 1080 by 1920 screen with a 100 px button, x = 1080 - 200 = 880 and y =
            // 960 - 200 = 760; the width is used for both offsets.
            assistButton.setX(activity.getResources().getDisplayMetrics().widthPixels - assistButton.getWidth() * 2);
            assistButton.setY(activity.getResources().getDisplayMetrics().heightPixels / 2 - assistButton.getWidth() * 2);
            // The root is hidden only after the button has been placed, and it stays hidden until
            // setButtonVisible(true) passes the preference check.
            assistRoot.setVisibility(View.GONE);
        });

        assistButton.setAlpha(.3f);
        // The listener returns false, so the view's own touch handling still runs after the
        // double-tap check.
        assistButton.setOnTouchListener(new DoubleTapTouchListener(activity));

        // 6) Ocultar panel al inicio
        assistPanelLayout.setVisibility(View.GONE);
    }

    /** Comprueba si el punto está dentro de la vista */
    public static boolean isPointInView(View view, int rawX, int rawY) {
        // Uses screen coordinates with inclusive edges. A 100 by 50 view at (200, 300) accepts
        // rawX 200 to 300 and rawY 300 to 350, so points on the right and bottom edges count as
        // inside.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0], top = location[1];
        int right = left + view.getWidth(), bottom = top + view.getHeight();
        return rawX >= left && rawX <= right && rawY >= top && rawY <= bottom;
    }

    /** Oculta el panel con animación */
    public final void hideAssistPanel() {
        // Shrinks both axes from full size to zero around the view's centre, and the 100 ms
        // duration sets how long the panel lingers before it is hidden.
        ScaleAnimation animation = new ScaleAnimation(
                1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        animation.setDuration(100);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override public final void onAnimationStart(Animation animation) {}
            @Override public final void onAnimationEnd(Animation animation) {
                // Visibility changes only at the end, so the panel stays in place while it shrinks
                // and the floating button reappears just as the panel goes.
                assistRoot.setVisibility(View.VISIBLE);
                assistPanelLayout.setVisibility(View.GONE);
            }
            @Override public final void onAnimationRepeat(Animation animation) {}
        });

        assistPanelLayout.startAnimation(animation);
    }

    /** Muestra u oculta el botón flotante */
    public final void setButtonVisible(boolean visible) {
        // A show request succeeds only when the stored flag is true. A missing key reads as false,
        // so until the flag is saved as true, setButtonVisible(true) still hides the root.
        if (visible && !prefs.getBoolean(StringDecoder.decode(-891191756758080635L), false)) {
            assistRoot.setVisibility(View.GONE);
            return;
        }
        assistRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

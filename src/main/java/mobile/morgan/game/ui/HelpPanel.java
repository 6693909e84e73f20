/*
 * Inflates the help panel, six image buttons with an arrow toggle, and starts it collapsed and
 * hidden. fadeOutButtons takes every button from full opacity to transparent over 400 ms and sets
 * each one to GONE when its fade ends. When the bag button's fade ends, it also switches the arrow
 * to the up image. isTouchInView is a screen-space hit test for any of these image views, and
 * HelpPanelListener declares the key callback a host provides.
 */
package mobile.morgan.game.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobile.morgan.game.R;

public final class HelpPanel {
    public final ConstraintLayout root;
    public final Activity activity;

    public final ImageView arrowButton;
    public final ImageView buttonBag;

    public final ImageView buttonInfo;
    public final ImageView buttonPtab;
    public final ImageView buttonAnim;
    public final ImageView buttonPhone;
    public final ImageView buttonSetting;

    /**
     * Set to true in the constructor; fadeOutButtons does not change it.
     */
    public boolean expanded;

    public HelpPanel(Activity activity) {
        super();
        root = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_help_panel, null);
        this.activity = activity;
        buttonBag = (ImageView) UiHelpers.addLayoutAndFind(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, root, R.id.button_bag);
        buttonInfo = root.findViewById(R.id.button_info);
        buttonPtab = root.findViewById(R.id.button_ptab);
        buttonAnim = root.findViewById(R.id.button_anim);
        buttonPhone = root.findViewById(R.id.button_phone);
        buttonSetting = root.findViewById(R.id.button_setting);
        arrowButton = root.findViewById(R.id.button2);

        // The arrow starts as the down image and flips to the up image about 400 ms later, when
        // the bag fade started just below finishes.
        arrowButton.setBackgroundResource(R.drawable.downarrow);
        expanded = true;
        fadeOutButtons();
        root.setVisibility(View.GONE);
    }

    public final void fadeOutButtons() {
        // Alpha is forced to 1 first so every fade starts from fully opaque, even if an earlier
        // fade was cut short.
        float value = 1f;
        buttonBag.setAlpha(value);
        buttonInfo.setAlpha(value);
        buttonPtab.setAlpha(value);
        buttonAnim.setAlpha(value);
        buttonPhone.setAlpha(value);
        buttonSetting.setAlpha(value);

        value = 0f;
        ViewPropertyAnimator anim = buttonBag.animate();
        anim.alpha(value);
        anim.setDuration(400);
        // A listener set on a ViewPropertyAnimator stays attached to that view's animator. Later
        // animate() calls on these buttons will also run these end handlers unless a new listener
        // replaces them.
        anim .setListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    // GONE rather than just transparent, so the buttons stop taking touches and
                    // give up their layout space.
                    buttonBag.setVisibility(View.GONE);
                    arrowButton.setBackgroundResource(R.drawable.uparrow);
                }
            });
        
        ViewPropertyAnimator anim2 = buttonInfo.animate();
        anim2.alpha(value);
        anim2.setDuration(400);
        anim2.setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
                buttonInfo.setVisibility(View.GONE);
            }
        });
        
        ViewPropertyAnimator anim3 = buttonPtab.animate();
        anim3.alpha(value);
        anim3.setDuration(400);
        anim3.setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
                buttonPtab.setVisibility(View.GONE);
            }
        });
        
        ViewPropertyAnimator anim4 = buttonAnim.animate();
        anim4.alpha(value);
        anim4.setDuration(400);
        anim4.setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
                buttonAnim.setVisibility(View.GONE);
            }
        });
        
        ViewPropertyAnimator anim5 = buttonPhone.animate();
        anim5.alpha(value);
        anim5.setDuration(400);
        anim5.setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
                buttonPhone.setVisibility(View.GONE);
            }
        });
        
        ViewPropertyAnimator anim6 = buttonSetting.animate();
        anim6.alpha(value);
        anim6.setDuration(400);
        anim6.setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
                buttonSetting.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Unlike AuctionHousePanel.isTouchInside, this does not check visibility. Bounds are
     * inclusive, so a 48 by 48 view at (10, 20) accepts x 10..58 and y 20..68.
     */
    public static boolean isTouchInView(ImageView img, int x, int y) {
        int[] location = new int[2];
        img.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        int viewWidth = img.getWidth();
        int viewHeight = img.getHeight();
        return x >= viewX && x <= viewX + viewWidth && y >= viewY && y <= viewY + viewHeight;
    }

    /**
     * Declared for a host to receive key codes; nothing in this class calls it.
     */
    public interface HelpPanelListener {
        void _sendHelpPanelKey(int key);
    }
}

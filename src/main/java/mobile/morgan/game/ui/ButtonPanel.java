/*
 * Builds an in-game side panel of icon buttons, adds it over the activity's content, and switches
 * it between hidden, page 1 and page 2. The constructor inflates the layout, looks up the views,
 * wires the arrows to setPage, and leaves the panel, its background and the store and quest icons
 * hidden. Opening takes animatePanel(true), which jumps to page 1 and slides and fades the panel
 * and background in. setPanelVisible(false) hides the container and runs the reverse animation.
 * The static currentPage and savedPanelX are shared by all instances, and savedPanelX, read from a
 * layout pass while still 0, anchors both slides.
 */
package mobile.morgan.game.ui;

import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobile.morgan.game.R;
import app.strings.StringDecoder;

public final class ButtonPanel {
    /**
     * Page last set by setPage. 1 holds the eight main icons and 2 the social icon. Any other
     * value, such as the 0 the constructor sets, shows no page icons. Static, so every ButtonPanel
     * reads and writes the same value.
     */
    public static int currentPage = 0;
    public final ConstraintLayout buttonPanelView, panelLayout, panelBackground;
    public final Button gameButton;
    public final ImageView infoImage, bagImage, gpsImage, phoneImage, animImage, vehicleImage, playersImage, settingsImage, storeImage, questImage, socialImage, prevPageButton, nextPageButton;
    public final TextView infoText, bagText, gpsText, phoneText, animText, vehicleText, playersText, settingsText, socialText;
    public Activity activity;
    /**
     * Left edge of panelLayout in its parent, taken on a layout pass; 0 means not yet read. Static
     * and not reset by the constructor, so a value read for one panel is reused by later ones.
     */
    public static float savedPanelX = 0;


    public ButtonPanel(Activity activity) {
        this.activity = activity;
        // Resets the shared page for the new views; savedPanelX keeps its value.
        currentPage = 0;

        // инициализация
        LayoutInflater inflater = activity.getLayoutInflater();
        buttonPanelView = (ConstraintLayout) inflater.inflate(R.layout.activity_game_buttonpanel, null);

        // добавить в активити
        panelLayout = (ConstraintLayout) UiHelpers.addLayoutAndFind(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                activity, buttonPanelView, R.id.layout_panel);

        panelBackground = buttonPanelView.findViewById(R.id.layout_panel_bg);

        // find
        Button escButton = buttonPanelView.findViewById(R.id.button_esc);
        Button buttonExt = buttonPanelView.findViewById(R.id.button_ext);
        Button nButton = buttonPanelView.findViewById(R.id.button_n);
        gameButton = buttonPanelView.findViewById(R.id.button_g);
        Button yButton = buttonPanelView.findViewById(R.id.button_y);

        infoImage = buttonPanelView.findViewById(R.id.info_image);
        bagImage = buttonPanelView.findViewById(R.id.bag_image);
        gpsImage = buttonPanelView.findViewById(R.id.gps_image);
        phoneImage = buttonPanelView.findViewById(R.id.phone_image);
        animImage = buttonPanelView.findViewById(R.id.anim_image);
        vehicleImage = buttonPanelView.findViewById(R.id.veh_image);
        playersImage = buttonPanelView.findViewById(R.id.players_image);
        settingsImage = buttonPanelView.findViewById(R.id.settings_image);

        storeImage = buttonPanelView.findViewById(R.id.store_image);
        questImage = buttonPanelView.findViewById(R.id.quest_image);
        socialImage = buttonPanelView.findViewById(R.id.social_image);

        infoText = buttonPanelView.findViewById(R.id.info_text);
        bagText = buttonPanelView.findViewById(R.id.bag_text);
        gpsText = buttonPanelView.findViewById(R.id.gps_text);
        phoneText = buttonPanelView.findViewById(R.id.phone_text);
        animText = buttonPanelView.findViewById(R.id.anim_text);
        vehicleText = buttonPanelView.findViewById(R.id.veh_text);
        playersText = buttonPanelView.findViewById(R.id.players_text);
        settingsText = buttonPanelView.findViewById(R.id.settings_text);
        socialText = buttonPanelView.findViewById(R.id.social_text);

        prevPageButton = buttonPanelView.findViewById(R.id.btn_prev_page);
        nextPageButton = buttonPanelView.findViewById(R.id.btn_next_page);


        escButton.setOnClickListener(new ButtonClickListener(0, activity));
        buttonExt.setOnClickListener(new ToggleClickListener(this));
        nButton.setOnClickListener(new ButtonKeyClickListener(activity));
        gameButton.setOnClickListener(new PhoneClickListener(0, activity));
        yButton.setOnClickListener(new VibrateClickListener(activity, 0));

        // list prev page
        prevPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No range check here. The arrows that setPage leaves visible keep clicks between
                // 1 and 2: on page 2 only prev is shown, so a click gives setPage(1).
                setPage(currentPage - 1);
            }
        });

        // list next page
        nextPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPage(currentPage + 1);
            }
        });

        activity.getSharedPreferences(StringDecoder.decode(-891194591436495995L), android.content.Context.MODE_PRIVATE);

        // hide
        setPanelVisible(false);
        // setPanelVisible(false) above only starts fade-outs that end 500 and 1000 ms later. These
        // lines apply the hidden state at once, and they also hide the store and quest icons,
        // which setPage never shows.
        panelBackground.setVisibility(View.GONE);
        questImage.setVisibility(View.GONE);
        storeImage.setVisibility(View.GONE);
        panelLayout.setVisibility(View.GONE);
    }


    // СЛУШАТЕЛИ ПАНЕЛИ
    public interface ButtonPanelListener {
        // отправить какое-то событие
        void _sendButtonPanelKey(int key);
        // отправить команду
        void _Phone_sendCommand(String command);
    }


    // СОБЫТИЯ ТАЧА
    public static boolean isPointInView(View view, int x, int y) {
        // isShown is false when the view or any ancestor is not visible, so a hidden panel never
        // claims a touch. Coordinates are screen pixels and both edges count: a 50 by 30 view at
        // (100, 200) accepts x from 100 to 150 and y from 200 to 230.
        if (!view.isShown()) return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        return x >= viewX && x <= viewX + viewWidth && y >= viewY && y <= viewY + viewHeight;
    }


    /**
     * Each icon and label is set VISIBLE only for its own page and GONE otherwise, so every call
     * rewrites the whole panel. storeImage and questImage are left alone; animatePanel sets them.
     */
    public final void setPage(int value) {
        currentPage = value;
        infoImage.setVisibility(value==1 ? View.VISIBLE:View.GONE);
        bagImage.setVisibility(value==1 ? View.VISIBLE:View.GONE);
        gpsImage.setVisibility(value==1 ? View.VISIBLE:View.GONE);
        phoneImage.setVisibility(value==1 ? View.VISIBLE:View.GONE);
        animImage.setVisibility(value==1 ? View.VISIBLE:View.GONE);
        vehicleImage.setVisibility(value==1 ? View.VISIBLE:View.GONE);
        playersImage.setVisibility(value==1 ? View.VISIBLE:View.GONE);
        settingsImage.setVisibility(value==1 ? View.VISIBLE:View.GONE);
        infoText.setVisibility(value==1 ? View.VISIBLE:View.GONE);
        bagText.setVisibility(value==1 ? View.VISIBLE:View.GONE);
        gpsText.setVisibility(value==1 ? View.VISIBLE:View.GONE);
        phoneText.setVisibility(value==1 ? View.VISIBLE:View.GONE);
        animText.setVisibility(value==1 ? View.VISIBLE:View.GONE);
        vehicleText.setVisibility(value==1 ? View.VISIBLE:View.GONE);
        playersText.setVisibility(value==1 ? View.VISIBLE:View.GONE);
        settingsText.setVisibility(value==1 ? View.VISIBLE:View.GONE);

        socialImage.setVisibility(value==2 ? View.VISIBLE:View.GONE);
        socialText.setVisibility(value==2 ? View.VISIBLE:View.GONE);


        // Arrows: page 1 shows only next, page 2 only prev, and any other value shows both.
        if (currentPage == 1) {
            prevPageButton.setVisibility(View.GONE);
            nextPageButton.setVisibility(View.VISIBLE);
        }
        else if (currentPage == 2) {
            prevPageButton.setVisibility(View.VISIBLE);
            nextPageButton.setVisibility(View.GONE);
        }
        else {
            prevPageButton.setVisibility(View.VISIBLE);
            nextPageButton.setVisibility(View.VISIBLE);
        }
    }


    // ВИДИМОСТЬ ПАНЕЛИ
    public final void setPanelVisible(final boolean visible) {
        // Only shows or hides the container. Showing does not call animatePanel, so panelLayout
        // and panelBackground stay GONE until animatePanel(true) runs. Hiding also starts the
        // reverse animation.
        buttonPanelView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) animatePanel(visible);
    }


    // анимация
    public final void animatePanel(final boolean visible) {
        // прорисовка
        if (visible) {
            // Every open starts on page 1, whatever page was shown before.
            setPage(1);

            storeImage.setVisibility(View.VISIBLE);
            questImage.setVisibility(View.VISIBLE);

            // установить невидимыми
            panelLayout.setAlpha(0f);
            // visible is always true in this branch, so the panel is shown at alpha 0 and stays
            // invisible until the fade below raises it.
            panelLayout.setVisibility(visible ? View.VISIBLE : View.GONE);

            // Runs on layout passes until savedPanelX is known. Only the first reading, taken while
            // savedPanelX is still 0, is kept: the laid-out left edge, which the slide's offset does
            // not move.
            panelLayout
                    .getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (savedPanelX == 0) {
                                savedPanelX = panelLayout.getLeft();
                                Log.i(StringDecoder.decode(-891194535601921147L), String.valueOf(savedPanelX));
                            }
                            if (savedPanelX != 0)
                                panelLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });

            // setX sets translationX to the given x minus the left edge. With savedPanelX equal to
            // a left edge of 120, the panel starts at 80 with translationX -40, and
            // translationXBy(40) below ends it at 0. The listener above runs on a later layout
            // pass, so this line uses a value read on an earlier open, or 0 if none was read yet.
            panelLayout.setX(savedPanelX - 40);
            panelLayout.setAlpha(0f);
            // Stops a running slide so it does not keep shifting the panel while this one runs. The
            // hide's listener goes first, so the cancel does not run its end and hide the panel.
            panelLayout.animate().setListener(null).cancel();
            // Slides right 40 px and fades in over 500 ms. The empty end listener replaces the
            // hide's listener on this animator, so this slide's end does not hide the panel.
            panelLayout.animate()
                    .translationXBy(40)
                    .alpha(1f)
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(android.animation.Animator animation) {
                        }
                    });

            // ANIMATE BACKGROUND
            panelBackground.animate().setListener(null).rotationXBy(20f);
            // The listener cleared just above keeps the cancel below from running a pending
            // fade-out's end, which would set the background GONE after this line shows it.
            panelBackground.setVisibility(visible ? View.VISIBLE : View.GONE);
            panelBackground.setAlpha(0f);
            panelBackground.animate().cancel();
            // The background fades in over 1000 ms, twice the panel's 500, and its empty listener
            // replaces the hide's.
            panelBackground.animate()
                    .alpha(1f)
                    .setDuration(1000)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(android.animation.Animator animation) {
                        }
                    });
        } else {
            // прорисовка
            nextPageButton.setVisibility(View.GONE);
            // Hiding clears the arrows and the store and quest icons at once. The page icons keep
            // their visibility and fade out with panelLayout, and currentPage keeps its value.
            prevPageButton.setVisibility(View.GONE);

            storeImage.setVisibility(View.GONE);
            questImage.setVisibility(View.GONE);
            // BACKGROUND
            panelBackground.animate().cancel();
            // Fades the background out over 1000 ms and only then sets it GONE. Posting through a
            // Handler on the current thread defers that change until the end callback has
            // returned.
            panelBackground.animate()
                    .alpha(0f)
                    .setDuration(1000)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(android.animation.Animator animation) {
                            new Handler().post(new Runnable() {
                                public void run() {
                                    panelBackground.setVisibility(visible ? View.VISIBLE : View.GONE);
                                }
                            });
                        }
                    });


            // ANIMATE
            panelLayout.animate().cancel();
            // Slides left 40 px and fades out over 500 ms. At the end the panel is set GONE, and
            // setX(savedPanelX) returns translationX from -40 to 0 when the left edge is 120. The
            // next open's setX(savedPanelX - 40) then starts from the same place.
            panelLayout.animate()
                    .translationXBy(-40)
                    .alpha(0f)
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(android.animation.Animator animation) {
                            new Handler().post(new Runnable() {
                                public void run() {
                                    panelLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                                    panelLayout.setX(savedPanelX);
                                }
                            });
                        }
                    });
        }
    }
}

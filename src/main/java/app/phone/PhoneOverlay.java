/*
 * Full-screen phone overlay drawn over the game activity. The constructor inflates the phone
 * layout, attaches it and hides it. showScreen then swaps the fragment in phone_flayout according
 * to the screen type and sub-page, sets that screen's wallpaper and clock colour, restarts the
 * clock ticker and brings the overlay to the front. The activity is held weakly. The clock keeps
 * ticking only while phoneView is shown and stops rescheduling itself once the overlay is hidden.
 */
package app.phone;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.strings.StringDecoder;
import app.views.ViewTextHelper;
import mobile.morgan.game.R;
import mobile.morgan.game.ui.UiHelpers;

public final class PhoneOverlay {
    /**
     * Weak, so the overlay does not keep a finished activity alive. showScreen dereferences it
     * directly, so it must only be called while the activity still exists.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Stays null when a null activity was passed to the constructor; timeText and wallpaper are
     * then null too.
     */
    public ConstraintLayout phoneView;
    public TextView timeText;
    public ImageView wallpaper;
    /**
     * new Handler() binds to the constructing thread's Looper, so that thread must have one, and
     * the ticker runs on it.
     */
    public final Handler handler = new Handler();

    // Updates the clock every second while the phone is shown.
    public final Runnable clockTicker = new Runnable() {
        @Override
        public final void run() {
            // Read afresh on each tick; once the overlay is null or no longer shown, the ticker
            // stops reposting itself.
            View activeView = phoneView;
            if (activeView != null && activeView.isShown()) {
                SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(-891223024119995515L), Locale.getDefault());
                timeText.setText(sdf.format(new Date()));
                // Reposting every 1000 ms means the displayed time can lag the real time by up to
                // about a second.
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public PhoneOverlay(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        // This is null only when a null activity was passed, because the parameter still holds it
        // strongly; in that case no views are created.
        Activity activeActivity = this.activityRef.get();
        if (activeActivity == null) {
            return;
        }
        // Inflated with no parent and attached by UiHelpers, so the overlay is not bound to any
        // fragment container.
        this.phoneView = (ConstraintLayout) activeActivity.getLayoutInflater().inflate(R.layout.phone, null);
        UiHelpers.addLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, activeActivity, this.phoneView);
        this.wallpaper = this.phoneView.findViewById(R.id.phone_bg);
        ImageView signal = this.phoneView.findViewById(R.id.phone_signal);
        ImageView battery = this.phoneView.findViewById(R.id.phone_battery);
        this.timeText = this.phoneView.findViewById(R.id.phone_time);
        // Starts hidden; only showScreen makes it visible.
        this.phoneView.setVisibility(View.GONE);
    }

    /**
     * Picks the screen by screenType and, for types 16, 18 and 19, a sub-page by app. Type 1 is
     * home, 2 is economy, 15 is the bank, 16 covers Twitter pages 0–5, 17 picks a call screen from
     * PhoneState.callState, 18 covers contact pages 0–2 and 19 is settings page 0. An unknown
     * screenType changes neither the fragment nor the wallpaper but still restarts the clock and
     * shows the overlay. An unknown app keeps the old fragment but applies that type's colour and
     * wallpaper, e.g. showScreen(16, 9).
     */
    public final void showScreen(int screenType, int app) {
        androidx.fragment.app.FragmentManager fm;
        androidx.fragment.app.FragmentTransaction transaction;
        if (screenType != 1) {
            if (screenType != 2) {
                switch (screenType) {
                    case 15:
                        // Each branch builds its own transaction from the support FragmentManager,
                        // so the activity must be an AppCompatActivity or the cast throws.
                        fm = ((androidx.appcompat.app.AppCompatActivity) this.activityRef.get()).getSupportFragmentManager();
                        transaction = fm.beginTransaction();
                        // replace removes whatever fragment was in phone_flayout, so only one
                        // phone page is shown at a time. commit is asynchronous, so the new page
                        // appears after this method returns.
                        transaction.replace(R.id.phone_flayout, new BankFragment());
                        transaction.commit();
                        // Each screen sets the clock colour through ViewTextHelper with its own
                        // key.
                        ViewTextHelper.setTextColor(-891223251753262203L, this.timeText);
                        this.wallpaper.setImageResource(R.drawable.bg_phone_bank);
                        break;
                    case 16:
                        switch (app) {
                            case 0:
                                fm = ((androidx.appcompat.app.AppCompatActivity) this.activityRef.get()).getSupportFragmentManager();
                                transaction = fm.beginTransaction();
                                transaction.replace(R.id.phone_flayout, new TwitterFragment());
                                transaction.commit();
                                break;
                            case 1:
                                fm = ((androidx.appcompat.app.AppCompatActivity) this.activityRef.get()).getSupportFragmentManager();
                                transaction = fm.beginTransaction();
                                transaction.replace(R.id.phone_flayout, new TwitterPostFragment());
                                transaction.commit();
                                break;
                            case 2:
                                fm = ((androidx.appcompat.app.AppCompatActivity) this.activityRef.get()).getSupportFragmentManager();
                                transaction = fm.beginTransaction();
                                transaction.replace(R.id.phone_flayout, new TwitterProfileFragment());
                                transaction.commit();
                                break;
                            case 3:
                                fm = ((androidx.appcompat.app.AppCompatActivity) this.activityRef.get()).getSupportFragmentManager();
                                transaction = fm.beginTransaction();
                                transaction.replace(R.id.phone_flayout, new DmFragment());
                                transaction.commit();
                                break;
                            case 4:
                                fm = ((androidx.appcompat.app.AppCompatActivity) this.activityRef.get()).getSupportFragmentManager();
                                transaction = fm.beginTransaction();
                                transaction.replace(R.id.phone_flayout, new ChatFragment());
                                transaction.commit();
                                break;
                            case 5:
                                fm = ((androidx.appcompat.app.AppCompatActivity) this.activityRef.get()).getSupportFragmentManager();
                                transaction = fm.beginTransaction();
                                transaction.replace(R.id.phone_flayout, new DiscoFragment());
                                transaction.commit();
                                break;
                        }
                        ViewTextHelper.setTextColor(-891223286113000571L, this.timeText);
                        this.wallpaper.setImageResource(R.drawable.bg_phone_twitter);
                        break;
                    case 17:
                        // Call states 2 and 3 show the active call screen, 1 shows the incoming
                        // call, and any other state shows the dialpad; app is ignored for this
                        // type.
                        if (PhoneState.callState != 2 && PhoneState.callState != 3) {
                            if (PhoneState.callState == 1) {
                                fm = ((androidx.appcompat.app.AppCompatActivity) this.activityRef.get()).getSupportFragmentManager();
                                transaction = fm.beginTransaction();
                                transaction.replace(R.id.phone_flayout, new IncomingCallFragment());
                                transaction.commit();
                                this.wallpaper.setImageResource(R.drawable.phone_bg_gray);
                            } else {
                                fm = ((androidx.appcompat.app.AppCompatActivity) this.activityRef.get()).getSupportFragmentManager();
                                transaction = fm.beginTransaction();
                                transaction.replace(R.id.phone_flayout, new DialpadFragment());
                                transaction.commit();
                                this.wallpaper.setImageResource(R.drawable.phone_bg_black);
                            }
                        } else {
                            fm = ((androidx.appcompat.app.AppCompatActivity) this.activityRef.get()).getSupportFragmentManager();
                            transaction = fm.beginTransaction();
                            transaction.replace(R.id.phone_flayout, new PhoneCallFragment());
                            transaction.commit();
                            this.wallpaper.setImageResource(R.drawable.phone_bg_gray);
                        }
                        // Applied after the call branch, so all three call screens share one clock
                        // colour while their wallpapers differ.
                        ViewTextHelper.setTextColor(-891223320472738939L, this.timeText);
                        break;
                    case 18:
                        switch (app) {
                            case 0:
                                fm = ((androidx.appcompat.app.AppCompatActivity) this.activityRef.get()).getSupportFragmentManager();
                                transaction = fm.beginTransaction();
                                transaction.replace(R.id.phone_flayout, new ContactListFragment());
                                transaction.commit();
                                break;
                            case 1:
                                fm = ((androidx.appcompat.app.AppCompatActivity) this.activityRef.get()).getSupportFragmentManager();
                                transaction = fm.beginTransaction();
                                transaction.replace(R.id.phone_flayout, new AddContactFragment());
                                transaction.commit();
                                break;
                            case 2:
                                fm = ((androidx.appcompat.app.AppCompatActivity) this.activityRef.get()).getSupportFragmentManager();
                                transaction = fm.beginTransaction();
                                transaction.replace(R.id.phone_flayout, new ContactInfoFragment());
                                transaction.commit();
                                break;
                        }
                        ViewTextHelper.setTextColor(-891223354832477307L, this.timeText);
                        this.wallpaper.setImageResource(R.drawable.phone_bg_black);
                        break;
                    case 19:
                        if (app == 0) {
                            fm = ((androidx.appcompat.app.AppCompatActivity) this.activityRef.get()).getSupportFragmentManager();
                            transaction = fm.beginTransaction();
                            transaction.replace(R.id.phone_flayout, new SettingsFragment());
                            transaction.commit();
                        }
                        ViewTextHelper.setTextColor(-891223389192215675L, this.timeText);
                        this.wallpaper.setImageResource(R.drawable.phone_bg_black);
                        break;
                }
            } else {
                // Type 2 ignores app and always shows EconomyFragment on the white wallpaper.
                fm = ((androidx.appcompat.app.AppCompatActivity) this.activityRef.get()).getSupportFragmentManager();
                transaction = fm.beginTransaction();
                transaction.replace(R.id.phone_flayout, new EconomyFragment());
                transaction.commit();
                ViewTextHelper.setTextColor(-891223217393523835L, this.timeText);
                this.wallpaper.setImageResource(R.drawable.phone_bg_white);
            }
        } else {
            // Home is the only screen that sets the clock colour directly. The other screens go
            // through ViewTextHelper.setTextColor.
            fm = ((androidx.appcompat.app.AppCompatActivity) this.activityRef.get()).getSupportFragmentManager();
            transaction = fm.beginTransaction();
            transaction.replace(R.id.phone_flayout, new HomeFragment());
            transaction.commit();
            this.timeText.setTextColor(Color.parseColor(StringDecoder.decode(-891223049889799291L)));
            // The home wallpaper is a file under the app's external Pictures directory when it
            // exists; otherwise the bundled light background is used.
            File file = new File(this.activityRef.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES), StringDecoder.decode(-891223084249537659L));
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                this.wallpaper.setImageURI(uri);
            } else {
                this.wallpaper.setImageResource(R.drawable.phone_light_bg);
            }
        }
        // Removing the ticker before posting it keeps a single ticker chain, so repeated
        // showScreen calls don't stack extra updates. The post also refreshes the time on the next
        // loop pass.
        this.handler.removeCallbacks(this.clockTicker);
        this.handler.post(this.clockTicker);
        // bringToFront lifts the overlay above sibling views added after it.
        this.phoneView.bringToFront();
        this.phoneView.setVisibility(View.VISIBLE);
    }
}

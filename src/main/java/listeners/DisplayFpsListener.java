package listeners;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

/** The "display_fps" switch of the launcher's settings page. */
public final class DisplayFpsListener extends SwitchSettingListener {
    public DisplayFpsListener(Fragment fragment, SharedPreferences preferences) {
        super(fragment, preferences, "display_fps");
    }
}

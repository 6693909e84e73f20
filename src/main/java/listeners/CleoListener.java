package listeners;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

/** The "cleo" switch of the launcher's settings page. */
public final class CleoListener extends SwitchSettingListener {
    public CleoListener(Fragment fragment, SharedPreferences preferences) {
        super(fragment, preferences, "cleo");
    }
}

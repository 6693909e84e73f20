package listeners;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

/** The "fast_connect" switch of the launcher's settings page. */
public final class FastConnectListener extends SwitchSettingListener {
    public FastConnectListener(Fragment fragment, SharedPreferences preferences) {
        super(fragment, preferences, "fast_connect");
    }
}

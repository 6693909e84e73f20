package listeners;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

/** The "timestamp" switch of the launcher's settings page. */
public final class TimestampListener extends SwitchSettingListener {
    public TimestampListener(Fragment fragment, SharedPreferences preferences) {
        super(fragment, preferences, "timestamp");
    }
}

package listeners;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

/** The "new_interface" switch of the launcher's settings page. */
public final class NewInterfaceListener extends SwitchSettingListener {
    public NewInterfaceListener(Fragment fragment, SharedPreferences preferences) {
        super(fragment, preferences, "new_interface");
    }
}

package listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import app.net.SettingsExporter;

/**
 * A switch of the launcher's settings page: stores its state under its key in the "settings"
 * preferences, then exports the settings for the game, as the page's seek bars do.
 */
public class SwitchSettingListener implements CompoundButton.OnCheckedChangeListener {
    public final Fragment fragment;
    public final SharedPreferences preferences;
    public final String key;

    public SwitchSettingListener(Fragment fragment, SharedPreferences preferences, String key) {
        this.fragment = fragment;
        this.preferences = preferences;
        this.key = key;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, checked);
        editor.apply();
        SettingsExporter.exportDefaultPreferences(fragment.requireContext());
    }
}

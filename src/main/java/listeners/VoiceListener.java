package listeners;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

/** The "voice_chat" switch of the launcher's settings page. */
public final class VoiceListener extends SwitchSettingListener {
    public VoiceListener(Fragment fragment, SharedPreferences preferences) {
        super(fragment, preferences, "voice_chat");
    }
}

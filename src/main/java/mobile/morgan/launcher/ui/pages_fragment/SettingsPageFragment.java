/*
 * Shows the settings page and keeps it in step with the private "settings" preferences file. On
 * creation it loads six boolean flags into switches and two string values into seek bars with
 * their labels. Only then does it attach listeners, so loading the stored state does not fire
 * them. Switch changes go to separate listener classes, which all get this fragment and the same
 * preferences object. The two seek bars are handled inline: each turns a bar position into a fixed
 * string, saves it and calls SettingsExporter. Positions count from 1, and position 0 is treated
 * as 1.
 */
package mobile.morgan.launcher.ui.pages_fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import listeners.NewInterfaceListener;
import listeners.TimestampListener;
import listeners.FastConnectListener;
import listeners.VoiceListener;
import listeners.DisplayFpsListener;
import listeners.CleoListener;

import app.net.SettingsExporter;

import mobile.morgan.game.R;

public class SettingsPageFragment extends Fragment {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_settings_page, viewGroup, false);

        SwitchCompat voiceSwitch = view.findViewById(R.id.voice_switch);
        SwitchCompat timestampSwitch = view.findViewById(R.id.timestamp_switch);
        SwitchCompat fastConnectSwitch = view.findViewById(R.id.fastconnect_switch);
        SwitchCompat displayFpsSwitch = view.findViewById(R.id.displayfps_switch);
        SwitchCompat newInterfaceSwitch = view.findViewById(R.id.newinterface_switch);
        SwitchCompat cleoSwitch = view.findViewById(R.id.cleo_switch);
        TextView fpsLimitText = view.findViewById(R.id.fpslimit_text);
        AppCompatSeekBar fpsLimitBar = view.findViewById(R.id.fpslimit_bar);
        TextView chatStringsText = view.findViewById(R.id.chatstrings_text);
        AppCompatSeekBar chatStringsBar = view.findViewById(R.id.chatstrings_bar);

        // This one preferences object is handed to all six switch listeners and both seek bar
        // listeners, so every read and write here goes through it.
        SharedPreferences preferences = requireActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);

        // Runs before any value is read below, and again after each seek bar write.
        SettingsExporter.exportDefaultPreferences(requireContext());
        newInterfaceSwitch.setChecked(preferences.getBoolean("new_interface", false));
        timestampSwitch.setChecked(preferences.getBoolean("timestamp", false));
        displayFpsSwitch.setChecked(preferences.getBoolean("display_fps", false));
        voiceSwitch.setChecked(preferences.getBoolean("voice_chat", false));
        fastConnectSwitch.setChecked(preferences.getBoolean("fast_connect", false));
        cleoSwitch.setChecked(preferences.getBoolean("cleo", false));
        // Stored values map back to seek bar positions; anything unknown falls back to the first one
        fpsLimitBar.setProgress(preferences.getString("fps_limit", "30").equals("30") ? 1 : preferences.getString("fps_limit", "30").equals("60") ? 2 : preferences.getString("fps_limit", "30").equals("90") ? 3 : preferences.getString("fps_limit", "30").equals("144") ? 4 : preferences.getString("fps_limit", "30").equals("240") ? 5 : 1);
        fpsLimitText.setText(preferences.getString("fps_limit", "30"));
        // Same lookup as the FPS bar: "5" goes to 1, "10" to 2, "15" to 3, and anything else to 1.
        // The label shows the stored text as it is, even when it matched no position.
        chatStringsBar.setProgress(preferences.getString("chat_strings", "5").equals("5") ? 1 : preferences.getString("chat_strings", "5").equals("10") ? 2 : preferences.getString("chat_strings", "5").equals("15") ? 3 : 1);
        chatStringsText.setText(preferences.getString("chat_strings", "5"));

        // Attached after setChecked, so the initial load does not trigger writes through these
        // listeners.
        newInterfaceSwitch.setOnCheckedChangeListener(new NewInterfaceListener(this, preferences));
        timestampSwitch.setOnCheckedChangeListener(new TimestampListener(this, preferences));
        fastConnectSwitch.setOnCheckedChangeListener(new FastConnectListener(this, preferences));
        voiceSwitch.setOnCheckedChangeListener(new VoiceListener(this, preferences));
        displayFpsSwitch.setOnCheckedChangeListener(new DisplayFpsListener(this, preferences));
        cleoSwitch.setOnCheckedChangeListener(new CleoListener(this, preferences));

        fpsLimitBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Position 0 has no value of its own, so it is raised to 1 and saved as "30".
                if (progress == 0) {
                    progress = 1;
                }

                // Position 1, and any position that no check below matches, saves "30". For
                // example, position 4 ends as "144".
                String value = "30";

                if (progress == 2) {
                    value = "60";
                }

                if (progress == 3) {
                    value = "90";
                }

                if (progress == 4) {
                    value = "144";
                }

                if (progress == 5) {
                    value = "240";
                }

                // When the position was raised from 0, this moves the bar to 1. For any other
                // position it sets the value the bar already has.
                fpsLimitBar.setProgress(progress);
                fpsLimitText.setText(value);

                // apply() updates the in-memory preferences at once and writes the file in the
                // background.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("fps_limit", value);
                editor.apply();
                // Runs on every change, including changes made by code rather than the user, since
                // fromUser is not checked.
                SettingsExporter.exportDefaultPreferences(requireContext());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        chatStringsBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same rule as the FPS bar: 0 becomes 1, which saves "5". Position 2 saves "10", 3
                // saves "15", and any other position saves "5".
                if (progress == 0) {
                    progress = 1;
                }

                String value = "5";

                if (progress == 2) {
                    value = "10";
                }

                if (progress == 3) {
                    value = "15";
                }

                chatStringsBar.setProgress(progress);
                chatStringsText.setText(value);

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("chat_strings", value);
                editor.apply();
                SettingsExporter.exportDefaultPreferences(requireContext());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        return view;
    }

}

/*
 * Builds the chat settings overlay, adds it hidden over the activity, and keeps two chat options
 * in step across the views, the fields and a private SharedPreferences store. The constructor
 * reads the stored font size and timestamp flag into the seek bar, label, switch and fields, then
 * asks the activity to refresh the chat. Font size is saved only when a drag on the bar ends,
 * while the timestamp flag is saved on every switch change. setVisibleAnimated fades the overlay
 * in or out.
 */
package mobile.morgan.game.ui;

import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import mobile.morgan.game.R;
import app.net.SettingsExporter;
import app.strings.StringDecoder;

/**
 * Chat settings overlay with font size and timestamp options, stored in SharedPreferences. After
 * each change they are exported through SettingsExporter and the chat is refreshed.
 */
public final class ChatSettings {

    public final ConstraintLayout root;
    public final ConstraintLayout settingsLayout;
    public SeekBar fontSizeBar;
    public TextView fontSizeText;
    public SwitchCompat timestampSwitch;
    public final SharedPreferences prefs;

    /**
     * Size shown by the bar. It is updated on every progress change but written to prefs only when
     * a drag ends, so between the two it can differ from the stored value.
     */
    public int fontSize;
    public boolean timestampEnabled;


    /**
     * The activity must implement ChatSettingsListener; the casts throw ClassCastException
     * otherwise. Stored values are loaded before the listeners are attached, so setting the bar
     * and switch here does not save or export.
     */
    public ChatSettings(final Activity activity) {
        super();

        root = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_chatsettings, null);
        UiHelpers.addLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, activity, root);

        prefs = activity.getSharedPreferences(StringDecoder.decode(-891194849134533755L), Context.MODE_PRIVATE);

        settingsLayout = root.findViewById(R.id.chatsettings);
        fontSizeBar = root.findViewById(R.id.csett_fontsize_sbar);
        fontSizeText = root.findViewById(R.id.csett_fontsize_vtext);
        timestampSwitch = root.findViewById(R.id.csett_timestamp);

        // hide
        root.setVisibility(View.GONE);

        // загрузка
        int savedSize = Integer.valueOf(prefs.getString(StringDecoder.decode(-891194904969108603L), StringDecoder.decode(-891194943623814267L)));
        // savedSize is a stored string parsed with Integer.valueOf, which throws
        // NumberFormatException if the string is not an integer.
        fontSizeBar.setProgress(savedSize);
        fontSize = savedSize;
        // A size of 0 shows a fixed label. Any other size shows the stored string itself, read a
        // second time.
        fontSizeText.setText(savedSize == 0 ? StringDecoder.decode(-891194952213748859L) : prefs.getString(StringDecoder.decode(-891194973688585339L), StringDecoder.decode(-891195012343291003L)));

        timestampEnabled = prefs.getBoolean(StringDecoder.decode(-891195020933225595L), false);
        // The switch is set before its listener is attached, so loading does not save, export or
        // refresh.
        timestampSwitch.setChecked(timestampEnabled);

        ((ChatSettingsListener)activity)._CSett_refreshChat();


        fontSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, boolean fromUser) {
                // The constructor sets the bar before this listener exists and sets fontSize
                // itself. The value is only saved when the touch ends.
                fontSize = progress;
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                StringDecoder.decode(-891194715990547579L);

                // A size of 0 gets a fixed label and any other size its number as text; progress
                // 14 gives the text 14.
                String setSizeText = fontSize == 0 ? StringDecoder.decode(-891194737465384059L) : String.valueOf(fontSize);

                fontSizeBar.setProgress(fontSize);
                fontSizeText.setText(setSizeText);

                // сохранить
                final SharedPreferences.Editor editor = prefs.edit();

                // The next construction parses this string with Integer.valueOf, so a nonzero size
                // is written as its digits.
                editor.putString(StringDecoder.decode(-891194758940220539L), fontSize == 0 ? StringDecoder.decode(-891194797594926203L) : setSizeText);

                // apply updates the in-memory store before it returns and writes to disk in the
                // background, so the export and refresh that follow see the new value in memory.
                editor.apply();
                SettingsExporter.exportPreferences(activity);

                ((ChatSettingsListener)activity)._CSett_refreshChat();
            }
        });


        timestampSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs for every later change of the checked state, from a tap or from setChecked,
                // and each change saves, exports and refreshes the chat.
                timestampEnabled = isChecked;
                // сохранить
                final SharedPreferences.Editor editor = prefs.edit();

                editor.putBoolean(StringDecoder.decode(-891194806184860795L), timestampEnabled);

                editor.apply();
                SettingsExporter.exportPreferences(activity);

                ((ChatSettingsListener)activity)._CSett_refreshChat();
            }
        });
    }


    // СЛУШАТЕЛИ ПАНЕЛИ
    public interface ChatSettingsListener {
        void _CSett_refreshChat();
    }


    // ВИДИМОСТЬ
    public final void setVisibleAnimated(final boolean visible) {
        // Show: the overlay is set VISIBLE at alpha 0, then faded to 1 over 500 ms.
        if (visible) {
            root.setVisibility(visible ? View.VISIBLE : View.GONE);
            root.setAlpha(0f);

            root.animate()
                    .alpha(1f)
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(android.animation.Animator animation) {
                        }
                    });
        } else {
            // Hide: alpha is forced to 1 first, so a hide during a fade-in jumps to full opacity
            // before it fades out. The view is set GONE only when the 500 ms fade ends.
            root.setAlpha(1f);

            root.animate()
                    .alpha(0f)
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(android.animation.Animator animation) {
                            try {
                                root.setVisibility(visible ? View.VISIBLE : View.GONE);
                            } catch (final Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
}

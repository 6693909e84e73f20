/*
 * Builds an in-game settings screen from a layout and fills its switches, sliders and labels from
 * a private shared-preferences file. It then attaches listeners that write each change back, call
 * SettingsExporter.exportDefaultPreferences and, for most settings, notify the host activity
 * through SettingsCallbacks, which the activity must implement. The constructor does all of the
 * setup and leaves the panel hidden, and setVisible fades it in or out over 500 ms. Most settings
 * live in three places at once: the preferences, the public fields that mirror them and the
 * widgets, and the listeners keep these in step. Changes that only take effect after a restart set
 * needRestart, which is reported to the activity once, when the panel finishes hiding.
 */
package mobile.morgan.game.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.net.SettingsExporter;
import app.phone.NavigationClickListener;
import mobile.morgan.game.R;
import app.strings.StringDecoder;

/*
 * In-game settings panel inflated for the host activity; changes are stored in the
 * shared preferences and forwarded to the activity through {@link SettingsCallbacks}.
 */
public final class SettingsPanel
{
	/**
	 * Every listener casts the host activity to this interface when it fires. An activity that
	 * does not implement it is not rejected when the panel is built; instead it throws
	 * ClassCastException on the first change that calls back. The int methods receive values that
	 * have already been adjusted: weather and time arrive as the slider position minus one, and
	 * the FPS limit as a parsed label or 240.
	 */
	public interface SettingsCallbacks
	{
		void _sendDisplayUI(boolean enabled);

		void _sendDisplayFPS(boolean enabled);

		void _sendFightUI(boolean enabled);

		void _sendUseAssistive(boolean enabled);

		void _sendTrueSync(boolean enabled);

		void _sendWeatherChange(int weather);

		void _sendTimeChange(int time);

		void _sendFPSLimitChange(int value);

		void _sendFovChange(int value);

		void _sendSensitivityChange(int value);

		void _sendDeaffix(boolean enabled);

		void _sendOrigiHUD(boolean enabled);

		void _sendPedSpeechAndRadio(boolean enabled);

		void _showChatSettings();

		void _showWidgetSettings();

		void _sendWidgetAlpha(int alpha);

		void _sendDisplayTimestamp(boolean enabled);

		void _sendVoiceVolumeChange(int volume);

		void _sendSoftKeyboard(boolean enabled);

		void _sendNoVibrate(boolean enabled);

		void _sendneedrestart();
	}

	/**
	 * Host screen. It also serves as the callback target through a cast and is the context passed
	 * to SettingsExporter after every stored change.
	 */
	public final Activity activity;
	/**
	 * Root of the inflated layout. setVisible changes its visibility and alpha, and dragging the
	 * weather, time or widget-alpha slider dims it.
	 */
	public final ConstraintLayout rootView;
	/**
	 * Private preferences file whose name comes from StringDecoder. Every persisted setting is
	 * read from it in the constructor and written back by the listeners.
	 */
	public final SharedPreferences prefs;

	/**
	 * Mirrors hudSwitch only. It is never read from or written to the preferences, so every new
	 * panel starts with it true.
	 */
	public boolean hudEnabled;
	public boolean fpsEnabled;
	public boolean fightUi;
	public boolean assistive;
	public boolean trueSync;
	public boolean timestampEnabled;
	public boolean npcRadioEnabled;
	public boolean useMod;
	public boolean useSoundMod;
	public boolean performanceMode;
	public boolean dsVehMod;
	public boolean noVibrate;
	public boolean helicamRotate;
	public boolean origiHud;
	public boolean notWitSound;
	public boolean shader;
	public boolean skybox;
	public boolean internetSaver;
	public boolean softKeyboard;
	public boolean crashlog;
	public boolean deaffix;
	public boolean resourceClear;
	/**
	 * Set by the resource-clear, dsVehMod, helicam, shader, skybox, deaffix and crashlog switches
	 * and by the text-size slider. The constructor clears it, and so does the end of the hide
	 * animation after reporting it.
	 */
	public boolean needRestart;

	public SwitchCompat hudSwitch;
	public SwitchCompat fpsSwitch;
	public SwitchCompat timestampSwitch;
	public SwitchCompat npcRadioSwitch;
	public SwitchCompat useModSwitch;
	public SwitchCompat useSoundModSwitch;
	public SwitchCompat trueSyncSwitch;
	public SwitchCompat performanceSwitch;
	public SwitchCompat resourceClearSwitch;
	public SwitchCompat dsVehModSwitch;
	public SwitchCompat noVibrateSwitch;
	public SwitchCompat helicamRotateSwitch;
	public SwitchCompat origiHudSwitch;
	public SwitchCompat notWitSoundSwitch;
	public SwitchCompat shaderSwitch;
	public SwitchCompat skyboxSwitch;
	public SwitchCompat internetSaverSwitch;
	public SwitchCompat softKeyboardSwitch;
	public SwitchCompat deaffixSwitch;
	public SwitchCompat crashlogSwitch;
	public SwitchCompat fightUiSwitch;
	public SwitchCompat assistiveSwitch;

	public SeekBar weatherSeekBar;
	public SeekBar timeSeekBar;
	public SeekBar fpsSeekBar;
	public SeekBar textSizeSeekBar;
	public SeekBar sensSeekBar;
	public SeekBar fovSeekBar;
	public SeekBar voiceVolumeSeekBar;
	public SeekBar widgetAlphaSeekBar;

	public TextView weatherText;
	public TextView timeText;
	public TextView fpsText;
	public TextView sensText;
	public TextView fovText;
	public TextView textSizeText;
	public TextView voiceVolumeText;
	public TextView widgetAlphaText;

	/**
	 * Working values for the sliders. The FPS, FOV, voice, text-size and sensitivity values follow
	 * every progress step but are only checked, stored and sent when the thumb is released.
	 */
	public int widgetAlphaLevel;
	public int voiceVolumeLevel;
	public int fovLevel;
	public int fpsLevel;
	public int sensitivity;
	public int textSizeLevel;
	/**
	 * timeLevel and weatherLevel hold the slider position, not the value sent to the activity,
	 * which is the position minus one. Both start at -1.
	 */
	public int timeLevel;
	public int weatherLevel;
	/**
	 * Wall-clock time in ms of the last accepted time change. It starts at 0, so the first change
	 * always passes the one-second check.
	 */
	public long lastTimeSeekTime;

	public SettingsPanel(Activity hostActivity)
	{
		activity = hostActivity;
		prefs = activity.getSharedPreferences(StringDecoder.decode(-891238988513434747L), Context.MODE_PRIVATE);

		// Wrapping the host in AppThemeGTASA makes the inflated views take that theme's styles,
		// whatever theme the activity itself uses.
		LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(hostActivity, R.style.AppThemeGTASA));
		// Inflated with no parent, so this call neither attaches the view nor applies any parent
		// layout params.
		rootView = (ConstraintLayout) inflater.inflate(R.layout.activity_settings, null);
		// This switch is fetched through UiHelpers.addLayoutAndFind, which is given MATCH_PARENT
		// width and height, the activity and rootView. The other views are found directly on
		// rootView.
		hudSwitch = (SwitchCompat) UiHelpers.addLayoutAndFind(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, rootView, R.id.sett_hud);
		fpsSwitch = (SwitchCompat) rootView.findViewById(R.id.sett_fps);
		timestampSwitch = (SwitchCompat) rootView.findViewById(R.id.sett_tms);
		npcRadioSwitch = (SwitchCompat) rootView.findViewById(R.id.sett_npcradio);
		useModSwitch = (SwitchCompat) rootView.findViewById(R.id.sett_usemod);
		useSoundModSwitch = (SwitchCompat) rootView.findViewById(R.id.sett_usesoundmod);
		trueSyncSwitch = (SwitchCompat) rootView.findViewById(R.id.sett_truesync);
		performanceSwitch = (SwitchCompat) rootView.findViewById(R.id.sett_performance);
		resourceClearSwitch = (SwitchCompat) rootView.findViewById(R.id.sett_resourceclear);
		dsVehModSwitch = (SwitchCompat) rootView.findViewById(R.id.sett_dsvehmod);
		noVibrateSwitch = (SwitchCompat) rootView.findViewById(R.id.sett_novibrate);
		helicamRotateSwitch = (SwitchCompat) rootView.findViewById(R.id.sett_helicamrotate);
		origiHudSwitch = (SwitchCompat) rootView.findViewById(R.id.sett_orihud);
		notWitSoundSwitch = (SwitchCompat) rootView.findViewById(R.id.sett_notwitsound);
		shaderSwitch = (SwitchCompat) rootView.findViewById(R.id.sett_shader);
		skyboxSwitch = (SwitchCompat) rootView.findViewById(R.id.sett_skybox);
		internetSaverSwitch = (SwitchCompat) rootView.findViewById(R.id.sett_internetsaver);
		softKeyboardSwitch = (SwitchCompat) rootView.findViewById(R.id.sett_gkeyboard);
		deaffixSwitch = (SwitchCompat) rootView.findViewById(R.id.sett_deaffix);
		crashlogSwitch = (SwitchCompat) rootView.findViewById(R.id.sett_crashlog);
		fightUiSwitch = (SwitchCompat) rootView.findViewById(R.id.sett_fightui);
		assistiveSwitch = (SwitchCompat) rootView.findViewById(R.id.sett_assistive);

		Button exitButton = (Button) rootView.findViewById(R.id.settings_exit);
		weatherSeekBar = (SeekBar) rootView.findViewById(R.id.sbar_weather);
		weatherText = (TextView) rootView.findViewById(R.id.vtext_weather);
		timeSeekBar = (SeekBar) rootView.findViewById(R.id.sbar_time);
		timeText = (TextView) rootView.findViewById(R.id.vtext_time);
		widgetAlphaSeekBar = (SeekBar) rootView.findViewById(R.id.sbar_widgetalpha);
		widgetAlphaText = (TextView) rootView.findViewById(R.id.vtext_widgetalpha);
		fpsSeekBar = (SeekBar) rootView.findViewById(R.id.sbar_fps);
		fpsText = (TextView) rootView.findViewById(R.id.vtext_fps);
		fovSeekBar = (SeekBar) rootView.findViewById(R.id.sbar_fov);
		fovText = (TextView) rootView.findViewById(R.id.vtext_fov);
		textSizeSeekBar = (SeekBar) rootView.findViewById(R.id.sbar_tsize);
		textSizeText = (TextView) rootView.findViewById(R.id.vtext_tsize);
		sensSeekBar = (SeekBar) rootView.findViewById(R.id.sbar_sens);
		sensText = (TextView) rootView.findViewById(R.id.vtext_sens);
		voiceVolumeSeekBar = (SeekBar) rootView.findViewById(R.id.sbar_vvoulme);
		voiceVolumeText = (TextView) rootView.findViewById(R.id.vtext_vvolume);

		LinearLayout chatSettingsRow = (LinearLayout) rootView.findViewById(R.id.sett_ocs);
		LinearLayout widgetSettingsRow = (LinearLayout) rootView.findViewById(R.id.sett_ws);

		hudEnabled = true; // HUD starts enabled regardless of stored preferences
		// A new panel never starts with a restart pending from an earlier instance.
		needRestart = false;
		prefs.getString(StringDecoder.decode(-891239027168140411L), StringDecoder.decode(-891239070117813371L)).equals(StringDecoder.decode(-891239083002715259L));

		// The slider position starts at 1. Each of the five checks below compares a stored string
		// and, on a match, overrides it with 2 through 6, so the last matching check wins and no
		// match leaves it at 1. For example, if only the fourth check matches, the position is 5.
		int fpsProgress = 1;
		fpsProgress = prefs.getString(StringDecoder.decode(-891239095887617147L), StringDecoder.decode(-891239138837290107L)).equals(StringDecoder.decode(-891239151722191995L)) ? 2 : fpsProgress;
		fpsProgress = prefs.getString(StringDecoder.decode(-891239164607093883L), StringDecoder.decode(-891239207556766843L)).equals(StringDecoder.decode(-891239220441668731L)) ? 3 : fpsProgress;
		fpsProgress = prefs.getString(StringDecoder.decode(-891239233326570619L), StringDecoder.decode(-891239276276243579L)).equals(StringDecoder.decode(-891239289161145467L)) ? 4 : fpsProgress;
		fpsProgress = prefs.getString(StringDecoder.decode(-891239306341014651L), StringDecoder.decode(-891239349290687611L)).equals(StringDecoder.decode(-891239362175589499L)) ? 5 : fpsProgress;
		fpsProgress = prefs.getString(StringDecoder.decode(-891239379355458683L), StringDecoder.decode(-891239422305131643L)).equals(StringDecoder.decode(-891239435190033531L)) ? 6 : fpsProgress;
		fpsSeekBar.setProgress(fpsProgress);
		// When the stored value equals one decoded string, a fixed decoded label is shown instead
		// of it. Otherwise the stored string is shown as it is.
		fpsText.setText(prefs.getString(StringDecoder.decode(-891239452369902715L), StringDecoder.decode(-891239495319575675L)).equals(StringDecoder.decode(-891239508204477563L))
				? StringDecoder.decode(-891239525384346747L)
				: prefs.getString(StringDecoder.decode(-891239542564215931L), StringDecoder.decode(-891239585513888891L)));

		// Integer.valueOf throws NumberFormatException if the stored text is not an integer, which
		// aborts construction. The same holds for the sensitivity, FOV, voice and widget-alpha
		// reads below.
		int sizeValue = Integer.valueOf(prefs.getString(StringDecoder.decode(-891239598398790779L), StringDecoder.decode(-891239641348463739L)));
		// Maps the even sizes 12 to 42 onto levels 1 to 16 as (size − 10) / 2, so 20 gives level
		// 5. Any other size leaves textSizeLevel at its default of 0.
		if(sizeValue == 12)
			textSizeLevel = 1;
		if(sizeValue == 14)
			textSizeLevel = 2;
		if(sizeValue == 16)
			textSizeLevel = 3;
		if(sizeValue == 18)
			textSizeLevel = 4;
		if(sizeValue == 20)
			textSizeLevel = 5;
		if(sizeValue == 22)
			textSizeLevel = 6;
		if(sizeValue == 24)
			textSizeLevel = 7;
		if(sizeValue == 26)
			textSizeLevel = 8;
		if(sizeValue == 28)
			textSizeLevel = 9;
		if(sizeValue == 30)
			textSizeLevel = 10;
		if(sizeValue == 32)
			textSizeLevel = 11;
		if(sizeValue == 34)
			textSizeLevel = 12;
		if(sizeValue == 36)
			textSizeLevel = 13;
		if(sizeValue == 38)
			textSizeLevel = 14;
		if(sizeValue == 40)
			textSizeLevel = 15;
		if(sizeValue == 42)
			textSizeLevel = 16;
		textSizeSeekBar.setProgress(textSizeLevel);
		// The label shows the stored text itself, not the level derived from it.
		textSizeText.setText(prefs.getString(StringDecoder.decode(-891239654233365627L), StringDecoder.decode(-891239697183038587L)));

		// The sensitivity field is assigned inside the setProgress argument, so the release
		// handler starts from the loaded value even if the user never drags the slider.
		sensSeekBar.setProgress(sensitivity = Integer.valueOf(prefs.getString(StringDecoder.decode(-891239710067940475L), StringDecoder.decode(-891239753017613435L))));
		// A sensitivity of 0 shows a decoded label instead of the number.
		sensText.setText(sensitivity == 0 ? StringDecoder.decode(-891239761607548027L) : prefs.getString(StringDecoder.decode(-891239783082384507L), StringDecoder.decode(-891239826032057467L)));

		fovSeekBar.setProgress(Integer.valueOf(prefs.getString(StringDecoder.decode(-891239834621992059L), StringDecoder.decode(-891239851801861243L))));
		fovText.setText(prefs.getString(StringDecoder.decode(-891239864686763131L), StringDecoder.decode(-891239881866632315L)));
		voiceVolumeSeekBar.setProgress(Integer.valueOf(prefs.getString(StringDecoder.decode(-891239894751534203L), StringDecoder.decode(-891239950586109051L))));
		voiceVolumeText.setText(prefs.getString(StringDecoder.decode(-891239967765978235L), StringDecoder.decode(-891240023600553083L)));
		widgetAlphaSeekBar.setProgress(Integer.valueOf(prefs.getString(StringDecoder.decode(-891240040780422267L), StringDecoder.decode(-891240092320029819L))));
		widgetAlphaText.setText(prefs.getString(StringDecoder.decode(-891240109499899003L), StringDecoder.decode(-891240161039506555L)));

		// Most switches default to false when their key is absent. noVibrate, softKeyboard and
		// resourceClear default to true.
		fpsEnabled = prefs.getBoolean(StringDecoder.decode(-891240178219375739L), false);
		timestampEnabled = prefs.getBoolean(StringDecoder.decode(-891240229758983291L), false);
		npcRadioEnabled = prefs.getBoolean(StringDecoder.decode(-891240272708656251L), false);
		useMod = prefs.getBoolean(StringDecoder.decode(-891240350018067579L), false);
		useSoundMod = prefs.getBoolean(StringDecoder.decode(-891240380082838651L), false);
		trueSync = prefs.getBoolean(StringDecoder.decode(-891240431622446203L), false);
		performanceMode = prefs.getBoolean(StringDecoder.decode(-891240470277151867L), false);
		dsVehMod = prefs.getBoolean(StringDecoder.decode(-891240521816759419L), false);
		noVibrate = prefs.getBoolean(StringDecoder.decode(-891240560471465083L), true);
		helicamRotate = prefs.getBoolean(StringDecoder.decode(-891240603421138043L), false);
		origiHud = prefs.getBoolean(StringDecoder.decode(-891240663550680187L), false);
		notWitSound = prefs.getBoolean(StringDecoder.decode(-891240702205385851L), false);
		shader = prefs.getBoolean(StringDecoder.decode(-891240753744993403L), false);
		skybox = prefs.getBoolean(StringDecoder.decode(-891240783809764475L), false);
		internetSaver = prefs.getBoolean(StringDecoder.decode(-891240813874535547L), false);
		softKeyboard = prefs.getBoolean(StringDecoder.decode(-891240874004077691L), true);
		deaffix = prefs.getBoolean(StringDecoder.decode(-891240929838652539L), false);
		crashlog = prefs.getBoolean(StringDecoder.decode(-891240964198390907L), false);
		fightUi = prefs.getBoolean(StringDecoder.decode(-891241002853096571L), false);
		assistive = prefs.getBoolean(StringDecoder.decode(-891241037212834939L), false);
		resourceClear = prefs.getBoolean(StringDecoder.decode(-891241093047409787L), true);
		// Weather and time are not persisted. Each opens at slider position 0 with a decoded
		// placeholder label, while the fields stay at -1 until the user moves a slider.
		weatherLevel = -1;
		timeLevel = -1;

		weatherText.setText(StringDecoder.decode(-891241153176951931L));
		timeText.setText(StringDecoder.decode(-891241174651788411L));
		weatherSeekBar.setProgress(0);
		timeSeekBar.setProgress(0);

		// All widget states are set before any listener is attached. Loading therefore neither
		// rewrites the preferences, nor runs the exporter, nor calls the activity. Setting them
		// after the listeners would fire a handler for every value that differs from the layout
		// default.
		hudSwitch.setChecked(hudEnabled);
		fpsSwitch.setChecked(fpsEnabled);
		timestampSwitch.setChecked(timestampEnabled);
		npcRadioSwitch.setChecked(npcRadioEnabled);
		useModSwitch.setChecked(useMod);
		useSoundModSwitch.setChecked(useSoundMod);
		trueSyncSwitch.setChecked(trueSync);
		performanceSwitch.setChecked(performanceMode);
		dsVehModSwitch.setChecked(dsVehMod);
		noVibrateSwitch.setChecked(noVibrate);
		helicamRotateSwitch.setChecked(helicamRotate);
		origiHudSwitch.setChecked(origiHud);
		notWitSoundSwitch.setChecked(notWitSound);
		shaderSwitch.setChecked(shader);
		skyboxSwitch.setChecked(skybox);
		internetSaverSwitch.setChecked(internetSaver);
		softKeyboardSwitch.setChecked(softKeyboard);
		deaffixSwitch.setChecked(deaffix);
		crashlogSwitch.setChecked(crashlog);
		fightUiSwitch.setChecked(fightUi);
		assistiveSwitch.setChecked(assistive);
		resourceClearSwitch.setChecked(resourceClear);

		// Clicks on the exit button and on the chat and widget rows are handled by separate
		// listener classes. The exit listener is given this panel, and the row listeners are given
		// the activity.
		exitButton.setOnClickListener(new NavigationClickListener(2, this));
		chatSettingsRow.setOnClickListener(new ClickRouter(1, activity));
		widgetSettingsRow.setOnClickListener(new ButtonClickListener(1, activity));

		hudSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton, boolean checked)
			{
				// The HUD toggle only goes to the activity. Nothing is stored, which is why it is
				// forced on at construction.
				hudEnabled = checked;
				((SettingsCallbacks) activity)._sendDisplayUI(checked);
			}
		});

		fightUiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton, boolean checked)
			{
				// Every persisted switch follows the same order: update the field, write it with
				// apply, export, then call back. apply updates the in-memory preferences at once
				// and writes them to disk in the background.
				fightUi = checked;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(StringDecoder.decode(-891237631303769211L), fightUi);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
				((SettingsCallbacks) activity)._sendFightUI(fightUi);
			}
		});
		assistiveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton, boolean checked)
			{
				assistive = checked;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(StringDecoder.decode(-891238297023700091L), assistive);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
				((SettingsCallbacks) activity)._sendUseAssistive(assistive);
			}
		});
		fpsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton, boolean checked)
			{
				fpsEnabled = checked;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(StringDecoder.decode(-891238692160691323L), fpsEnabled);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
				((SettingsCallbacks) activity)._sendDisplayFPS(fpsEnabled);
			}
		});

		timestampSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton, boolean checked)
			{
				timestampEnabled = checked;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(StringDecoder.decode(-891238743700298875L), timestampEnabled);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
				((SettingsCallbacks) activity)._sendDisplayTimestamp(timestampEnabled);
			}
		});
		timestampSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton, boolean checked)
			{
				timestampEnabled = checked;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(StringDecoder.decode(-891238786649971835L), timestampEnabled);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
				((SettingsCallbacks) activity)._sendDisplayTimestamp(timestampEnabled);
			}
		});
		npcRadioSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton, boolean checked)
			{
				npcRadioEnabled = checked;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(StringDecoder.decode(-891238829599644795L), npcRadioEnabled);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
				((SettingsCallbacks) activity)._sendPedSpeechAndRadio(npcRadioEnabled);
			}
		});
		useModSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton, boolean checked)
			{
				// This toggle is only stored and exported. The activity is not told, and no
				// restart is flagged.
				useMod = checked;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(StringDecoder.decode(-891238906909056123L), useMod);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
			}
		});
		useSoundModSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton, boolean checked)
			{
				useSoundMod = checked;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(StringDecoder.decode(-891238936973827195L), useSoundMod);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
			}
		});
		trueSyncSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton, boolean checked)
			{
				trueSync = checked;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(StringDecoder.decode(-891237188922137723L), trueSync);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
				((SettingsCallbacks) activity)._sendTrueSync(trueSync);
			}
		});
		performanceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton, boolean checked)
			{
				performanceMode = checked;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(StringDecoder.decode(-891237227576843387L), performanceMode);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
			}
		});
		resourceClearSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton, boolean checked)
			{
				// Instead of calling the activity, this toggle flags a restart, which is delivered
				// when the panel finishes hiding.
				resourceClear = checked;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(StringDecoder.decode(-891237279116450939L), resourceClear);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
				needRestart = true;
			}
		});
		dsVehModSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton, boolean checked)
			{
				dsVehMod = checked;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(StringDecoder.decode(-891237339245993083L), dsVehMod);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
				needRestart = true;
			}
		});
		noVibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton, boolean checked)
			{
				// Vibration is both stored and sent at once, so the change applies without a
				// restart.
				noVibrate = checked;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(StringDecoder.decode(-891237377900698747L), noVibrate);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
				((SettingsCallbacks) activity)._sendNoVibrate(noVibrate);
			}
		});
		helicamRotateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton, boolean checked)
			{
				helicamRotate = checked;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(StringDecoder.decode(-891237420850371707L), helicamRotate);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
				needRestart = true;
			}
		});
		origiHudSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton, boolean checked)
			{
				origiHud = checked;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(StringDecoder.decode(-891237480979913851L), origiHud);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
				((SettingsCallbacks) activity)._sendOrigiHUD(origiHud);
			}
		});
		notWitSoundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton, boolean checked)
			{
				notWitSound = checked;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(StringDecoder.decode(-891237519634619515L), notWitSound);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
			}
		});
		shaderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton, boolean checked)
			{
				shader = checked;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(StringDecoder.decode(-891237571174227067L), shader);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
				needRestart = true;
			}
		});
		skyboxSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton, boolean checked)
			{
				skybox = checked;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(StringDecoder.decode(-891237601238998139L), skybox);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
				needRestart = true;
			}
		});
		internetSaverSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton, boolean checked)
			{
				internetSaver = checked;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(StringDecoder.decode(-891237665663507579L), internetSaver);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
			}
		});
		softKeyboardSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton, boolean checked)
			{
				softKeyboard = checked;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(StringDecoder.decode(-891237725793049723L), softKeyboard);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
				((SettingsCallbacks) activity)._sendSoftKeyboard(softKeyboard);
			}
		});
		deaffixSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton, boolean checked)
			{
				// Deaffix is the only switch that both notifies the activity at once and flags a
				// restart.
				deaffix = checked;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(StringDecoder.decode(-891237781627624571L), deaffix);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
				((SettingsCallbacks) activity)._sendDeaffix(deaffix);
				needRestart = true;
			}
		});
		crashlogSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton, boolean checked)
			{
				crashlog = checked;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(StringDecoder.decode(-891237815987362939L), crashlog);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
				needRestart = true;
			}
		});

		weatherSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
			@Override
			public final void onStartTrackingTouch(SeekBar seekBar)
			{
				// While the thumb is held, the whole panel drops to half opacity.
				// onStopTrackingTouch restores it to fully opaque.
				rootView.setAlpha(0.5F);
			}

			@Override
			public final void onProgressChanged(SeekBar seekBar, int progress, boolean userInitiated)
			{
				// This runs for programmatic changes as well as user drags, because userInitiated
				// is not checked. Any setProgress that changes the value therefore also sends a
				// weather change.
				weatherLevel = progress;
				StringDecoder.decode(-891237854642068603L);
				// Position 0 shows a decoded label, and any other position is formatted as
				// position − 1. The activity receives the same offset, so position 0 sends -1 and
				// position 3 sends 2.
				String label = weatherLevel == 0 ? StringDecoder.decode(-891237876116905083L) : String.format(StringDecoder.decode(-891237897591741563L), weatherLevel - 1);
				weatherSeekBar.setProgress(weatherLevel);
				weatherText.setText(label);
				((SettingsCallbacks) activity)._sendWeatherChange(weatherLevel - 1);
			}

			@Override
			public final void onStopTrackingTouch(SeekBar seekBar)
			{
				rootView.setAlpha(1.0F);
			}
		});
		timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
			@Override
			public final void onStartTrackingTouch(SeekBar seekBar)
			{
				rootView.setAlpha(0.5F);
			}

			@Override
			public final void onProgressChanged(SeekBar seekBar, int progress, boolean userInitiated)
			{
				// Time changes are throttled to one per second. If a change is accepted at time t,
				// a change at t + 400 ms is rejected, and one at t + 1200 ms passes.
				long now = System.currentTimeMillis();
				// ignore changes that come within a second of the last one
				if(now - lastTimeSeekTime < 1000L)
				{
					// A rejected change snaps the bar back to the last accepted position.
					// lastTimeSeekTime is left alone, so the window is still measured from that
					// accepted change.
					timeSeekBar.setProgress(timeLevel);
					return;
				}
				timeLevel = progress;
				StringDecoder.decode(-891237910476643451L);
				String label = timeLevel == 0 ? StringDecoder.decode(-891237931951479931L) : String.format(StringDecoder.decode(-891237953426316411L), timeLevel - 1);
				timeSeekBar.setProgress(timeLevel);
				timeText.setText(label);
				((SettingsCallbacks) activity)._sendTimeChange(timeLevel - 1);
				// The timestamp is taken after the callback returns, so a slow callback pushes the
				// next accepted change further out.
				lastTimeSeekTime = System.currentTimeMillis();
			}

			@Override
			public final void onStopTrackingTouch(SeekBar seekBar)
			{
				rootView.setAlpha(1.0F);
			}
		});
		widgetAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
			@Override
			public final void onStartTrackingTouch(SeekBar seekBar)
			{
				rootView.setAlpha(0.5F);
			}

			@Override
			public final void onProgressChanged(SeekBar seekBar, int progress, boolean userInitiated)
			{
				// Unlike the other value sliders, widget alpha is applied on every progress step.
				// Each step writes the preferences, exports and calls the activity.
				widgetAlphaLevel = progress;
				String label = String.format(StringDecoder.decode(-891237966311218299L), widgetAlphaLevel);
				widgetAlphaSeekBar.setProgress(widgetAlphaLevel);
				widgetAlphaText.setText(label);
				SharedPreferences.Editor editor = prefs.edit();
				// The stored value is the formatted label text, not the raw integer sent to the
				// activity.
				editor.putString(StringDecoder.decode(-891237979196120187L), label);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
				((SettingsCallbacks) activity)._sendWidgetAlpha(widgetAlphaLevel);
			}

			@Override
			public final void onStopTrackingTouch(SeekBar seekBar)
			{
				rootView.setAlpha(1.0F);
			}
		});
		fpsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
			@Override
			public final void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public final void onProgressChanged(SeekBar seekBar, int progress, boolean userInitiated)
			{
				// Only records the position. Checking, storing and sending happen in
				// onStopTrackingTouch.
				fpsLevel = progress;
			}

			@Override
			public final void onStopTrackingTouch(SeekBar seekBar)
			{
				String label = StringDecoder.decode(-891238030735727739L);
				// Position 0 is raised to 1 before the labels are chosen, so the lowest stored and
				// sent step is always level 1.
				if(fpsLevel == 0)
					fpsLevel = 1;
				if(fpsLevel == 1)
					label = StringDecoder.decode(-891238043620629627L);
				if(fpsLevel == 2)
					label = StringDecoder.decode(-891238056505531515L);
				if(fpsLevel == 3)
					label = StringDecoder.decode(-891238069390433403L);
				if(fpsLevel == 4)
					label = StringDecoder.decode(-891238082275335291L);
				if(fpsLevel == 5)
					label = StringDecoder.decode(-891238099455204475L);
				if(fpsLevel == 6)
					label = StringDecoder.decode(-891238116635073659L);
				fpsSeekBar.setProgress(fpsLevel);
				fpsText.setText(label);
				SharedPreferences.Editor editor = prefs.edit();
				// Level 6 stores a separate decoded string and sends 240. Levels 1 to 5 store
				// their label and send Integer.valueOf(label), so those labels must parse as
				// integers.
				editor.putString(StringDecoder.decode(-891238133814942843L), fpsLevel == 6 ? StringDecoder.decode(-891238176764615803L) : label);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
				((SettingsCallbacks) activity)._sendFPSLimitChange(fpsLevel == 6 ? 240 : Integer.valueOf(label));
			}
		});
		fovSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
			@Override
			public final void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public final void onProgressChanged(SeekBar seekBar, int progress, boolean userInitiated)
			{
				fovLevel = progress;
			}

			@Override
			public final void onStopTrackingTouch(SeekBar seekBar)
			{
				String label = StringDecoder.decode(-891238193944484987L);
				// Clamps the field of view to 70–140. Releasing at 100 stores and shows "100" and
				// sends 100. Releasing at 50 moves the bar to 70 and sends 70, but the stored and
				// shown label keeps its default decoded text, because only the in-range branch
				// replaces it with the number.
				if(fovLevel < 70)
					fovLevel = 70;
				else if(fovLevel > 140)
					fovLevel = 140;
				else
					label = String.valueOf(fovLevel);
				fovSeekBar.setProgress(fovLevel);
				fovText.setText(label);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(StringDecoder.decode(-891238206829386875L), label);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
				((SettingsCallbacks) activity)._sendFovChange(fovLevel);
			}
		});
		voiceVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
			@Override
			public final void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public final void onProgressChanged(SeekBar seekBar, int progress, boolean userInitiated)
			{
				voiceVolumeLevel = progress;
			}

			@Override
			public final void onStopTrackingTouch(SeekBar seekBar)
			{
				String label = StringDecoder.decode(-891238224009256059L);
				// Same clamping for voice volume over 0–100. Only an in-range value becomes the
				// label, while the clamped number is what the activity receives.
				if(voiceVolumeLevel < 0)
					voiceVolumeLevel = 0;
				else if(voiceVolumeLevel > 100)
					voiceVolumeLevel = 100;
				else
					label = String.valueOf(voiceVolumeLevel);
				voiceVolumeSeekBar.setProgress(voiceVolumeLevel);
				voiceVolumeText.setText(label);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(StringDecoder.decode(-891238241189125243L), label);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
				((SettingsCallbacks) activity)._sendVoiceVolumeChange(voiceVolumeLevel);
			}
		});
		textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
			@Override
			public final void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public final void onProgressChanged(SeekBar seekBar, int progress, boolean userInitiated)
			{
				textSizeLevel = progress;
			}

			@Override
			public final void onStopTrackingTouch(SeekBar seekBar)
			{
				String label = StringDecoder.decode(-891238352858274939L);
				// Position 0 is raised to 1, and each level from 1 to 16 picks its own decoded
				// label, which is stored and shown. The activity is not called; the change instead
				// flags a restart.
				if(textSizeLevel == 0)
					textSizeLevel = 1;
				if(textSizeLevel == 1)
					label = StringDecoder.decode(-891238365743176827L);
				if(textSizeLevel == 2)
					label = StringDecoder.decode(-891238378628078715L);
				if(textSizeLevel == 3)
					label = StringDecoder.decode(-891238391512980603L);
				if(textSizeLevel == 4)
					label = StringDecoder.decode(-891238404397882491L);
				if(textSizeLevel == 5)
					label = StringDecoder.decode(-891238417282784379L);
				if(textSizeLevel == 6)
					label = StringDecoder.decode(-891238430167686267L);
				if(textSizeLevel == 7)
					label = StringDecoder.decode(-891238443052588155L);
				if(textSizeLevel == 8)
					label = StringDecoder.decode(-891238455937490043L);
				if(textSizeLevel == 9)
					label = StringDecoder.decode(-891238468822391931L);
				if(textSizeLevel == 10)
					label = StringDecoder.decode(-891238481707293819L);
				if(textSizeLevel == 11)
					label = StringDecoder.decode(-891238494592195707L);
				if(textSizeLevel == 12)
					label = StringDecoder.decode(-891238507477097595L);
				if(textSizeLevel == 13)
					label = StringDecoder.decode(-891238520361999483L);
				if(textSizeLevel == 14)
					label = StringDecoder.decode(-891238533246901371L);
				if(textSizeLevel == 15)
					label = StringDecoder.decode(-891238546131803259L);
				if(textSizeLevel == 16)
					label = StringDecoder.decode(-891238559016705147L);
				textSizeSeekBar.setProgress(textSizeLevel);
				textSizeText.setText(label);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(StringDecoder.decode(-891238571901607035L), label);
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
				needRestart = true;
			}
		});
		sensSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
			@Override
			public final void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public final void onProgressChanged(SeekBar seekBar, int progress, boolean userInitiated)
			{
				sensitivity = progress;
			}

			@Override
			public final void onStopTrackingTouch(SeekBar seekBar)
			{
				StringDecoder.decode(-891238614851279995L);
				// A sensitivity of 0 shows a decoded label, but the stored value is always the
				// plain number, so the constructor's Integer.valueOf can read it back.
				String label = sensitivity == 0 ? StringDecoder.decode(-891238627736181883L) : String.valueOf(sensitivity);
				sensSeekBar.setProgress(sensitivity);
				sensText.setText(label);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(StringDecoder.decode(-891238649211018363L), String.valueOf(sensitivity));
				editor.apply();
				SettingsExporter.exportDefaultPreferences(activity);
				((SettingsCallbacks) activity)._sendSensitivityChange(sensitivity);
			}
		});

		// The panel starts hidden, and setVisible(true) is what shows it.
		rootView.setVisibility(View.GONE);
	}

	/**
	 * Showing makes the view visible at alpha 0 and fades it in. Hiding fades it out, and only
	 * when the animation ends does it set GONE and report any pending restart.
	 */
	public final void setVisible(final boolean visible)
	{
		if(visible)
		{
			rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
			rootView.setAlpha(0.0F);
			// animate() returns the view's shared ViewPropertyAnimator, whose listener persists
			// between animations. Setting a new one here replaces the listener left by an earlier
			// hide. If that hide listener stayed, the end of this fade-in would run it and hide
			// the panel again.
			rootView.animate().alpha(1.0F).setDuration(500L).setListener(new EmptyAnimatorListener());
		} else
		{
			// Starting from full alpha keeps the fade-out smooth, even if a slider drag left the
			// panel at half opacity.
			rootView.setAlpha(1.0F);
			rootView.animate().alpha(0.0F).setDuration(500L).setListener(new AnimatorListenerAdapter()
            {
				@Override
				public final void onAnimationEnd(Animator animator)
				{
					try
					{
						// Because this only runs in the hide branch, it always sets GONE.
						rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
						// The restart request goes to the activity once and is then cleared. A
						// later hide without new restart-flagged changes sends nothing.
						if(needRestart)
						{
							((SettingsCallbacks) activity)._sendneedrestart();
							needRestart = false;
						}
					} catch(Exception exception)
					{
						// Exceptions from the visibility change or the callback are printed here
						// instead of propagating out of the animation callback.
						exception.printStackTrace();
					}
				}
			});
		}
	}
}

/*
 * Stand-in for the native game engine (the game's C++ library that the real activity loads and
 * that draws the game into its SurfaceView). It is the base activity SAMP extends: every
 * engine-bound method that the Java code calls is plain Java here, logs its call and keeps it in
 * CALLS for tests to read. It draws nothing and calls nothing back.
 */
package mobile.morgan.game.engine;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public abstract class EngineActivity extends AppCompatActivity {
    /** Every call that reached the engine, oldest first, each as "name(arg1, arg2)". */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public static String lastCall() {
        synchronized (CALLS) {
            return CALLS.isEmpty() ? null : CALLS.get(CALLS.size() - 1);
        }
    }

    public static void clearCalls() {
        CALLS.clear();
    }

    /** Records one call: strings as they are, byte arrays as UTF-8 text, the rest String.valueOf. */
    protected static void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) call.append(", ");
            Object arg = args[i];
            call.append(arg instanceof byte[] ? new String((byte[]) arg, StandardCharsets.UTF_8) : String.valueOf(arg));
        }
        String line = call.append(')').toString();
        Log.i("engine", line);
        CALLS.add(line);
    }

    /** The player's id and web session, which the engine learns when it joins; tests may set them. */
    public static int uid;
    public static String sessionKey = "";
    /** The last consumer handed to fetchPrivateInfo: the engine answers it with the player's info. */
    public static Consumer<Object> privateInfoConsumer;

    public int getUID() { return uid; }
    public String getSessionKey() { return sessionKey; }

    // start, touches
    public void startEngine(String launchExtra) { record("startEngine", launchExtra); }
    public void sendTouchEvent(int action, int x, int y) { record("sendTouchEvent", action, x, y); }

    // commands, HUD, button panel, keyboard, dialog
    public void _GuiInvokeCMD(String cmd) { record("_GuiInvokeCMD", cmd); }
    public void _sendWeaponClick() { record("_sendWeaponClick"); }
    public void _sendWeaponDriveBy() { record("_sendWeaponDriveBy"); }
    public void _sendCarLayoutShow(int show) { record("_sendCarLayoutShow", show); }
    public void _sendButtonPanelKey(int key) { record("_sendButtonPanelKey", key); }
    public void _Phone_sendCommand(String cmd) { record("_Phone_sendCommand", cmd); }
    public void _keyboardSend(String text) { record("_keyboardSend", text); }
    public void _sendDialogResponse(int id, int result, int option, byte[] input) { record("_sendDialogResponse", id, result, option, input); }
    public void _hideAPKKeyboard() { record("_hideAPKKeyboard"); }
    public void _showAPKKeyboard() { record("_showAPKKeyboard"); }
    public void sendSetFontSize(int size) { record("sendSetFontSize", size); }
    public void sendOnHeightChanged(int height) { record("sendOnHeightChanged", height); }
    public void sendNeedRestart() { record("sendNeedRestart"); }
    public void _SendTouchSphere(int id, int value) { record("_SendTouchSphere", id, value); }
    public void _sendScoreboardClickedPlayer(int id) { record("_sendScoreboardClickedPlayer", id); }
    public void _sendHelpPanelKey(int key) { record("_sendHelpPanelKey", key); }

    // inventory, animations, events
    public void _onItemHold(int item) { record("_onItemHold", item); }
    public void _SendStopAnim() { record("_SendStopAnim"); }
    public void _SendPirateWarJoin() { record("_SendPirateWarJoin"); }

    // widget settings
    public void _sendSaveUIConfig() { record("_sendSaveUIConfig"); }
    public void _sendCancelUIConfig() { record("_sendCancelUIConfig"); }
    public void _sendMicroIconChange(int dx, int dy) { record("_sendMicroIconChange", dx, dy); }

    // game settings
    public void _sendDisplayUI(boolean enabled) { record("_sendDisplayUI", enabled); }
    public void _sendDisplayFPS(boolean enabled) { record("_sendDisplayFPS", enabled); }
    public void _sendFightUI(boolean enabled) { record("_sendFightUI", enabled); }
    public void _sendUseAssistive(boolean enabled) { record("_sendUseAssistive", enabled); }
    public void _sendTrueSync(boolean enabled) { record("_sendTrueSync", enabled); }
    public void _sendWeatherChange(int weather) { record("_sendWeatherChange", weather); }
    public void _sendTimeChange(int time) { record("_sendTimeChange", time); }
    public void _sendFPSLimitChange(int value) { record("_sendFPSLimitChange", value); }
    public void _sendFovChange(int value) { record("_sendFovChange", value); }
    public void _sendSensitivityChange(int value) { record("_sendSensitivityChange", value); }
    public void _sendDeaffix(boolean enabled) { record("_sendDeaffix", enabled); }
    public void _sendOrigiHUD(boolean enabled) { record("_sendOrigiHUD", enabled); }
    public void _sendPedSpeechAndRadio(boolean enabled) { record("_sendPedSpeechAndRadio", enabled); }
    public void _sendWidgetAlpha(int alpha) { record("_sendWidgetAlpha", alpha); }
    public void _sendDisplayTimestamp(boolean enabled) { record("_sendDisplayTimestamp", enabled); }
    public void _sendVoiceVolumeChange(int volume) { record("_sendVoiceVolumeChange", volume); }
    public void _sendSoftKeyboard(boolean enabled) { record("_sendSoftKeyboard", enabled); }
    public void _sendNoVibrate(boolean enabled) { record("_sendNoVibrate", enabled); }

    // phone, bank, twitter
    public void sendATMTransfer(String account, int amount) { record("sendATMTransfer", account, amount); }
    public void sendTwitterPost(String text, String imagePath) { record("sendTwitterPost", text, imagePath); }
    public void sendTwitterSettings() { record("sendTwitterSettings"); }
    public void sendTweetLike(int postUid, int liked) { record("sendTweetLike", postUid, liked); }
    public void sendPhoneDial(String number) { record("sendPhoneDial", number); }
    public void sendPhoneClickApp(int appId) { record("sendPhoneClickApp", appId); }
    public void sendPhoneHangup() { record("sendPhoneHangup"); }
    public void sendPhoneAccept() { record("sendPhoneAccept"); }
    public void sendCallMute(int muted) { record("sendCallMute", muted); }
    @SuppressWarnings("unchecked")
    public void fetchPrivateInfo(Consumer consumer) { privateInfoConsumer = consumer; record("fetchPrivateInfo"); }

    // mini-games, guide
    public void sendFishingComplete() { record("sendFishingComplete"); }
    public void sendFishingCancel() { record("sendFishingCancel"); }
    public void playFishingSound(int id) { record("playFishingSound", id); }
    public void sendGuideCompleted() { record("sendGuideCompleted"); }
}

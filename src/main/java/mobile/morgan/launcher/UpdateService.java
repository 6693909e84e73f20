package mobile.morgan.launcher;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.SettingsExporter;
import app.strings.StringDecoder;

import mobile.morgan.game.R;

/**
 * Bound service that SplashActivity asks whether the game is ready, through a Messenger:
 * what 0 starts the check, what 4 asks for the update status (CheckUpdate while checking, then
 * Undefined) and what 5 for the game status. Each answer goes to the message's replyTo with the same
 * what and the status name in its Bundle, under the keys the splash reads.
 *
 * The check reads the game's state on the device: the required game file that MainActivity's Play
 * checks (UpdateActivity writes the file list it installed into it) and the game data under the
 * storage folder that MainActivity's file check verifies; a listed file that is missing (or was
 * deleted by that check) means a data update. Then it reads the list at the update address (the
 * update_url setting, as UpdateActivity reads it): a list that differs from the installed one means a
 * game update; when the server cannot be reached, the files on the device decide.
 */
public class UpdateService extends Service {
    private UpdateActivity.UpdateStatus updateStatus = UpdateActivity.UpdateStatus.Undefined;
    private UpdateActivity.GameStatus gameStatus = UpdateActivity.GameStatus.GameNotExist;
    private final List<Messenger> waiting = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    waiting.add(msg.replyTo);
                    if (updateStatus != UpdateActivity.UpdateStatus.CheckUpdate) {
                        updateStatus = UpdateActivity.UpdateStatus.CheckUpdate;
                        new Thread(() -> {
                            UpdateActivity.GameStatus status = checkGame();
                            handler.post(() -> checked(status));
                        }).start();
                    }
                    break;
                case 4:
                    // While checking, the answer waits for the result instead of sending CheckUpdate
                    // back at once, so the splash does not ask in a busy loop.
                    if (updateStatus == UpdateActivity.UpdateStatus.CheckUpdate) {
                        waiting.add(msg.replyTo);
                    } else {
                        reply(msg.replyTo, 4, StringDecoder.decode(-891261107595009147L), updateStatus.name());
                    }
                    break;
                case 5:
                    reply(msg.replyTo, 5, StringDecoder.decode(-891261141954747515L), gameStatus.name());
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return new Messenger(handler).getBinder();
    }

    private void checked(UpdateActivity.GameStatus status) {
        gameStatus = status;
        updateStatus = UpdateActivity.UpdateStatus.Undefined;
        for (Messenger client : waiting) {
            reply(client, 4, StringDecoder.decode(-891261107595009147L), updateStatus.name());
        }
        waiting.clear();
    }

    private UpdateActivity.GameStatus checkGame() {
        File required = UpdateActivity.requiredGameFile(this);
        if (!required.exists()) {
            return UpdateActivity.GameStatus.GameNotExist;
        }
        try (InputStream in = new FileInputStream(required)) {
            JSONArray files = new JSONObject(new String(UpdateActivity.readAll(in), StandardCharsets.UTF_8)).getJSONArray("files");
            String folder = SettingsExporter.storageRoot + StringDecoder.decode(-891254270007073915L);
            for (int i = 0; i < files.length(); i++) {
                if (!new File(folder, files.getJSONObject(i).getString("path")).exists()) {
                    return UpdateActivity.GameStatus.DataUpdateRequired;
                }
            }
            JSONArray latest;
            try {
                latest = new JSONObject(new String(UpdateActivity.read(new URL(getString(R.string.update_url))), StandardCharsets.UTF_8)).getJSONArray("files");
            } catch (IOException unreachable) {
                return UpdateActivity.GameStatus.GameUpToDate;
            }
            return latest.toString().equals(files.toString()) ? UpdateActivity.GameStatus.GameUpToDate : UpdateActivity.GameStatus.GameUpdateRequired;
        } catch (Exception e) {
            e.printStackTrace();
            return UpdateActivity.GameStatus.DataUpdateRequired;
        }
    }

    private static void reply(Messenger client, int what, String key, String status) {
        Message answer = Message.obtain(null, what);
        Bundle data = new Bundle();
        data.putString(key, status);
        answer.setData(data);
        try {
            client.send(answer);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}

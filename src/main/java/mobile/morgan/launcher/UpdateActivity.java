package mobile.morgan.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.FileVerifier;
import app.net.SettingsExporter;
import app.strings.StringDecoder;

import mobile.morgan.game.R;

import ui.FileHash;

/**
 * Updater, opened by SplashActivity when the game or its data is missing or outdated. It reads the
 * list of game files from the update address (the update_url setting; JSON {"files": [{path, hash,
 * size}]}, the form MainActivity's file check reads), fetches each listed file that is missing or
 * differs from its path relative to that address into the game data folder, with the progress on
 * screen, then writes the required game file (holding the installed list) and starts the splash
 * again. On a failure it shows the error and a retry button.
 */
public class UpdateActivity extends AppCompatActivity {

    public enum UpdateStatus { Undefined, CheckUpdate }

    public enum GameStatus { GameNotExist, GameUpdateRequired, DataUpdateRequired, GameUpToDate }

    public enum UpdateMode { GameUpdate }

    public UpdateMode mode;
    private TextView status;
    private ProgressBar progress;
    private Button retry;

    /** The game file that MainActivity's Play requires. */
    static File requiredGameFile(Context context) {
        return new File(context.getExternalFilesDir(StringDecoder.decode(-891255120410598523L)), StringDecoder.decode(-891255150475369595L));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        status = findViewById(R.id.update_status);
        progress = findViewById(R.id.update_progress);
        retry = findViewById(R.id.update_retry);

        // GameUpdate is the one mode: the splash sends it for a missing or outdated game under one key
        // and for its data under another.
        Intent intent = getIntent();
        mode = UpdateMode.valueOf(intent.hasExtra(StringDecoder.decode(-891261176314485883L))
                ? intent.getStringExtra(StringDecoder.decode(-891261176314485883L)) : intent.getStringExtra(StringDecoder.decode(-891261197789322363L)));
        retry.setOnClickListener(v -> fetch());
        fetch();
    }

    private void fetch() {
        retry.setVisibility(View.GONE);
        status.setText(R.string.launcher_update_checking);
        progress.setProgress(0);
        String address = getString(R.string.update_url);
        new Thread(() -> {
            try {
                URL listUrl = new URL(address);
                String list = new String(read(listUrl), StandardCharsets.UTF_8);
                JSONArray files = new JSONObject(list).getJSONArray("files");
                File folder = new File(SettingsExporter.storageRoot + StringDecoder.decode(-891254270007073915L));
                List<JSONObject> needed = new ArrayList<>();
                for (int i = 0; i < files.length(); i++) {
                    JSONObject entry = files.getJSONObject(i);
                    File file = new File(folder, entry.getString("path"));
                    // Like the file check, entries that lead outside the folder are left alone.
                    if (FileVerifier.isInsideFolder(folder.getPath(), file) && (!file.exists() || file.length() != entry.getLong("size")
                            || !entry.optString("hash", "").equalsIgnoreCase(FileHash.fileHash(file)))) {
                        needed.add(entry);
                    }
                }
                for (int i = 0; i < needed.size(); i++) {
                    int done = i;
                    runOnUiThread(() -> showProgress(done, needed.size()));
                    String path = needed.get(i).getString("path");
                    File file = new File(folder, path);
                    file.getParentFile().mkdirs();
                    write(file, read(new URL(listUrl, path)));
                }
                File required = requiredGameFile(this);
                required.getParentFile().mkdirs();
                write(required, list.getBytes(StandardCharsets.UTF_8));
                runOnUiThread(this::finished);
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> failed(e));
            }
        }).start();
    }

    static byte[] read(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + ": HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return readAll(in);
            }
        } finally {
            connection.disconnect();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void write(File file, byte[] content) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
    }

    private void showProgress(int done, int total) {
        progress.setMax(total);
        progress.setProgress(done);
        status.setText(getString(R.string.launcher_update_progress, done, total));
    }

    private void finished() {
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    private void failed(Exception e) {
        status.setText(getString(R.string.launcher_update_failed, e.getMessage()));
        retry.setVisibility(View.VISIBLE);
    }
}

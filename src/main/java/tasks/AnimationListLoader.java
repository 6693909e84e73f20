package tasks;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import app.list.AnimItem;
import app.list.AnimViewAdapter;
import app.net.SettingsExporter;
import mobile.morgan.game.ui.AnimationScreen;

/**
 * Merged runnable: kind picks the body, target is what it works on. Kind 1 (AnimationScreen) fills
 * AnimationScreen.animItems with the animations of one category and shows them. The animations
 * come with the game data, in animations.json under SettingsExporter.storageRoot:
 * {"<category>": ["<animation>", ...], ...}. A missing file or category leaves the list empty.
 */
public final class AnimationListLoader implements Runnable {
    public final int kind;
    public final Object target;
    public final String category;

    public AnimationListLoader(int kind, Object target, String category) {
        this.kind = kind;
        this.target = target;
        this.category = category;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                AnimationScreen screen = (AnimationScreen) target;
                try {
                    File file = new File(SettingsExporter.storageRoot, "animations.json");
                    byte[] data = new byte[(int) file.length()];
                    try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                        in.readFully(data);
                    }
                    JSONArray names = new JSONObject(new String(data, "UTF-8")).optJSONArray(category);
                    for (int i = 0; names != null && i < names.length(); i++) {
                        AnimationScreen.animItems.add(new AnimItem(names.getString(i), screen.activity));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                screen.recyclerView.setLayoutManager(new LinearLayoutManager(screen.activity));
                screen.recyclerView.setAdapter(new AnimViewAdapter(screen.activity, AnimationScreen.animItems));
                break;
            }
        }
    }
}

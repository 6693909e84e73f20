/*
 * Checks the animation picker against an animation list written to storage before the game starts.
 * beforeStart writes animations.json with two categories, the first holding two entries and the
 * second one entry, under category names from StringDecoder. The test opens the screen, switches
 * category, plays one row, stops, and compares the exact engine calls. The written files are
 * deleted after the test.
 */
package mobile.morgan.game.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.io.File;
import java.io.FileWriter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import app.net.SettingsExporter;
import app.strings.StringDecoder;
import mobile.morgan.game.R;
import mobile.morgan.game.SampTestBase;
import mobile.morgan.launcher.LauncherHost;

public class AnimationScreenTest extends SampTestBase {
    /**
     * Runs before the activity is built, so the screen finds the file when it loads its list.
     */
    @Override
    protected void beforeStart() {
        try {
            // The game data's animation list; the category names are hidden (decision 3).
            JSONObject animations = new JSONObject()
                    .put(StringDecoder.decode(-891191254246907003L), new JSONArray().put("chair").put("floor"))
                    .put(StringDecoder.decode(-891191271426776187L), new JSONArray().put("disco"));
            SettingsExporter.storageRoot.mkdirs();
            try (FileWriter out = new FileWriter(new File(SettingsExporter.storageRoot, "animations.json"))) {
                out.write(animations.toString());
            }
        } catch (Exception e) {
            // Wraps any write or JSON error as an AssertionError, so a setup failure fails the
            // test instead of being ignored.
            throw new AssertionError(e);
        }
    }

    @After
    public void deleteGameFiles() throws Exception {
        LauncherHost.deleteGameFiles();
    }

    @Test
    public void aCategoryListsItsAnimationsToPlayAndStop() {
        AnimationScreen screen = samp.animations;
        samp.showAnimations(true);
        assertEquals(View.VISIBLE, screen.rootLayout.getVisibility());
        // The label then shows the first key's name with its two rows, so the later click replaces
        // the earlier one.
        screen.rootLayout.findViewById(R.id.anim_cat_dance).performClick();
        screen.rootLayout.findViewById(R.id.anim_cat_sit).performClick();
        assertEquals(StringDecoder.decode(-891191254246907003L), screen.categoryText.getText().toString());
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
        // Row 1 is "floor", the second entry of that category's array; tapRow idles 600 ms before
        // clicking.
        tapRow(screen.recyclerView, 1);
        screen.rootLayout.findViewById(R.id.anim_clear_btn).performClick();
        // The exact list shows that the category clicks sent nothing to the engine.
        assertEquals("[_SendPlayAnim(floor), _SendStopAnim()]", calls());

        screen.rootLayout.findViewById(R.id.anim_close).performClick();
        assertEquals(View.GONE, screen.rootLayout.getVisibility());
    }
}

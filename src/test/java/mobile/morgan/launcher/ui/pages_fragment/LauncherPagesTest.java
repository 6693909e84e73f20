/*
 * Robolectric tests of the launcher's main activity. Each test builds a fresh MainActivity,
 * switches pages through the bottom navigation bar, and checks what the page shows: the fragment
 * type, the intent its link starts, the server tabs, and how the settings page binds to the
 * "settings" SharedPreferences. Every page lookup goes through the page helper.
 */
package mobile.morgan.launcher.ui.pages_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobile.morgan.game.R;
import mobile.morgan.launcher.LauncherHost;
import mobile.morgan.launcher.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherPagesTest {
    private MainActivity main;

    @Before
    public void open() {
        // setup() takes the activity through create, start and resume, so its views and first
        // fragment exist before each test.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment page(int item) {
        ((BottomNavigationView) main.findViewById(R.id.main_pages_nav)).setSelectedItemId(item);
        // Draining the main looper lets the pending fragment transaction commit; without it
        // findFragmentById could still return the previous page.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_page);
    }

    @Test
    public void bottomBarSwitchesThePages() {
        // Before any item is selected, the information page is the one shown.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_page) instanceof InformationPageFragment);
        assertTrue(page(R.id.page_servers) instanceof ServersPageFragment);
        assertTrue(page(R.id.page_settings) instanceof SettingsPageFragment);
        assertTrue(page(R.id.page_information) instanceof InformationPageFragment);
    }

    @Test
    public void informationLinkOpensItsPage() {
        page(R.id.page_information).requireView().findViewById(R.id.discord_button).performClick();
        // Robolectric records started activities instead of launching them, so the intent from the
        // click can be read back here.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://discord.gg/example", link.getDataString());
    }

    @Test
    public void serversPageHasTheTwoListsAsTabs() {
        TabLayout tabs = page(R.id.page_servers).requireView().findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Favorites", tabs.getTabAt(0).getText().toString());
        assertEquals("Hosted", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void settingsAreRestoredAndSaved() {
        SharedPreferences settings = main.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // commit() writes synchronously, before the settings page is opened, so the page reads
        // these values when it fills its views.
        settings.edit().putBoolean("new_interface", true).putString("fps_limit", "144").putString("chat_strings", "10").commit();
        Fragment page = page(R.id.page_settings);
        SwitchCompat newInterface = page.requireView().findViewById(R.id.newinterface_switch);
        SwitchCompat cleo = page.requireView().findViewById(R.id.cleo_switch);
        SeekBar fps = page.requireView().findViewById(R.id.fpslimit_bar);
        SeekBar chat = page.requireView().findViewById(R.id.chatstrings_bar);
        assertTrue(newInterface.isChecked());
        assertFalse(cleo.isChecked());
        // The expected pairs show the mapping: fps "144" is position 4, and later position 2 saves
        // "60"; chat "10" is position 2.
        assertEquals(4, fps.getProgress());
        assertEquals("144", ((TextView) page.requireView().findViewById(R.id.fpslimit_text)).getText().toString());
        assertEquals(2, chat.getProgress());

        cleo.performClick();
        newInterface.performClick();
        fps.setProgress(2);
        chat.setProgress(0);
        // Each change is expected to be saved at once, while the page stays open.
        assertTrue(settings.getBoolean("cleo", false));
        assertFalse(settings.getBoolean("new_interface", true));
        assertEquals("60", settings.getString("fps_limit", null));
        assertEquals("5", settings.getString("chat_strings", null));
        // setProgress(0) reads back as 1 and saves "5", so the chat bar is expected never to stay
        // at 0.
        assertEquals(1, chat.getProgress());
    }
}

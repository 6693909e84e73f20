/*
 * Tests the server browser's sheets through the real home screen. Before each test, a servers.txt
 * holding one server is written and MainActivity is started on its servers page. Helpers find a
 * list fragment by its exact class, open a sheet by clicking and looking it up by its tag, and
 * read the file back. The tests cover adding, refusing, connecting and deleting servers, and the
 * hosted list's sheet.
 */
package app.ui.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mobile.morgan.game.R;
import mobile.morgan.game.SAMP;
import mobile.morgan.game.engine.EngineActivity;
import mobile.morgan.launcher.LauncherHost;
import mobile.morgan.launcher.MainActivity;
import serverlist.ServerList;
import serverlist.ServerListPage;

/** The server browser's sheets, opened from the home screen's servers page as the user does. */
@RunWith(RobolectricTestRunner.class)
public class ServerSheetsTest {
    /**
     * The activity started fresh for each test.
     */
    private MainActivity main;
    /**
     * The saved server file that the browser reads and writes. Each test's checks read it back.
     */
    private File servers;

    @Before
    public void setUp() throws Exception {
        // Written before the activity is built, so that the saved list loads this one server as
        // its single row.
        servers = new File(LauncherHost.app().getExternalCacheDir(), "servers.txt");
        Files.write(servers.toPath(), "127.0.0.1:7777\n".getBytes(StandardCharsets.UTF_8));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.main_pages_nav)).setSelectedItemId(R.id.page_servers);
        // Runs the page switch and the fragment transactions it posts.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches the exact class, not a subclass, among the child fragments of the page in main_page.
     * It fails the test if no such list is shown.
     */
    private <T extends Fragment> T list(Class<T> type) {
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.main_page);
        for (Fragment fragment : page.getChildFragmentManager().getFragments()) {
            if (fragment.getClass() == type) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private static LinearLayout rows(Fragment list) {
        return list.requireView().findViewById(R.id.server_list_rows);
    }

    /**
     * Idles after the click so that the sheet's transaction commits before it is looked up by its
     * tag.
     */
    private static View openSheet(Fragment list, View button, String tag) {
        button.performClick();
        idle();
        return list.getChildFragmentManager().findFragmentByTag(tag).requireView();
    }

    private List<String> saved() throws Exception {
        return Files.readAllLines(servers.toPath());
    }

    private View addSheet() {
        ServerList list = list(ServerList.class);
        // The add sheet is registered under the tag "add".
        return openSheet(list, list.requireView().findViewById(R.id.server_list_add), "add");
    }

    private static void add(View sheet, String address) {
        ((TextView) sheet.findViewById(R.id.address_input_text)).setText(address);
        sheet.findViewById(R.id.add_server).performClick();
    }

    @Test
    public void addedServerGetsTheDefaultPortAndIsListed() throws Exception {
        View sheet = addSheet();
        // An address without a port gets ":7777". It is appended to the file after the existing
        // line and shown as a second row.
        add(sheet, "localhost");
        assertEquals("Successfully added server.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("127.0.0.1:7777", "localhost:7777"), saved());
        assertEquals(2, rows(list(ServerList.class)).getChildCount());
    }

    @Test
    public void badAddressAndDuplicateAreRefused() throws Exception {
        View sheet = addSheet();
        // A host with a space and "!" is refused as invalid, and an exact copy of a saved entry is
        // refused as a duplicate. Neither reaches the file.
        add(sheet, "not a host!");
        assertEquals("Invalid host. (Use format HOST:PORT or HOST)", ShadowToast.getTextOfLatestToast());
        add(sheet, "127.0.0.1:7777");
        assertEquals("Server is already listed.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("127.0.0.1:7777"), saved());
    }

    @Test
    public void savedServerShowsItsDetailsAndConnects() {
        ServerList list = list(ServerList.class);
        // A saved row shows "Loading..." until its details arrive.
        assertEquals("Loading...", ((TextView) rows(list).getChildAt(0).findViewById(R.id.server_row_name)).getText().toString());
        // Marks the first entry as needing a password before its sheet opens, so that the password
        // field is shown.
        list.entries.get(0).passworded = "1";
        // A saved server's sheet is tagged with its row index, here "0".
        View sheet = openSheet(list, rows(list).getChildAt(0), "0");
        assertEquals("Address: 127.0.0.1:7777", ((TextView) sheet.findViewById(R.id.server_address)).getText().toString());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.password_input).getVisibility());

        ((TextView) sheet.findViewById(R.id.nickname_input_text)).setText("");
        // An empty nickname stops the connect, and a toast asks for one.
        sheet.findViewById(R.id.connect_button).performClick();
        assertEquals("Please set nickname.", ShadowToast.getTextOfLatestToast());

        ((TextView) sheet.findViewById(R.id.nickname_input_text)).setText("John_Doe");
        ((TextView) sheet.findViewById(R.id.password_input_text)).setText("pass");
        sheet.findViewById(R.id.connect_button).performClick();
        // Connecting splits the address into host and port, stores them with the nickname and
        // password in the "server" preferences, and starts the SAMP activity.
        SharedPreferences server = main.getSharedPreferences("server", Context.MODE_PRIVATE);
        assertEquals("John_Doe", server.getString("nick_name", null));
        assertEquals("127.0.0.1", server.getString("host", null));
        assertEquals("7777", server.getString("port", null));
        assertEquals("pass", server.getString("password", null));
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(SAMP.class.getName(), game.getComponent().getClassName());
        // The game screen hands the sheet's launch extra to the engine.
        EngineActivity.clearCalls();
        // Built from the same intent, so the game screen sees the extra that the sheet put there.
        // Clearing the calls first makes the check look only at this activity's calls.
        Robolectric.buildActivity(SAMP.class, game).setup().destroy();
        assertTrue(EngineActivity.CALLS.contains("startEngine(<LAUNCH_TOKEN>)"));
    }

    @Test
    public void deletedServerLeavesTheFile() throws Exception {
        ServerList list = list(ServerList.class);
        View sheet = openSheet(list, rows(list).getChildAt(0), "0");
        // Deleting the only server empties the file and removes its row.
        sheet.findViewById(R.id.delete_button).performClick();
        assertEquals("Successfully deleted server.", ShadowToast.getTextOfLatestToast());
        assertTrue(saved().isEmpty());
        assertEquals(0, rows(list).getChildCount());
    }

    @Test
    public void hostedServerOpensTheInfoSheetWithoutDelete() {
        // A server from the hosted list opens the same sheet without the delete and password
        // controls. Connecting still stores a password, as an empty string.
        ServerListPage list = list(ServerListPage.class);
        View sheet = openSheet(list, rows(list).getChildAt(0), "0");
        assertEquals(View.GONE, sheet.findViewById(R.id.delete_button).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.password_input).getVisibility());

        ((TextView) sheet.findViewById(R.id.nickname_input_text)).setText("John_Doe");
        sheet.findViewById(R.id.connect_button).performClick();
        assertEquals("", main.getSharedPreferences("server", Context.MODE_PRIVATE).getString("password", null));
        assertEquals(SAMP.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

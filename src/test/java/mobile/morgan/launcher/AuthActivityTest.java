/*
 * Tests the login screen with Robolectric and the LauncherHost helpers. Each test opens
 * AuthActivity, sometimes after seeding its preferences, and types into the name and password
 * fields. LauncherHost.takeRequest catches the Volley request that the login click queued. parse
 * or parseOnNetworkThread then feeds that request a status and body through its own parser.
 * Results are read from the saved preferences, the toast, the error dialog text, the next started
 * activity and AuthActivity's static logged-in flag, which setUp clears first.
 */
package mobile.morgan.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.android.volley.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.strings.StringDecoder;

import mobile.morgan.game.R;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AuthActivity.setLoggedIn(false);
        prefs = LauncherHost.app().getSharedPreferences(StringDecoder.decode(-891250185493175419L), Context.MODE_PRIVATE);
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and its
     * start-up work has begun.
     */
    private static AuthActivity open(Intent intent) {
        return Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
    }

    private static AuthActivity openForm() {
        return open(new Intent(LauncherHost.app(), AuthActivity.class));
    }

    private static void type(AuthActivity auth, String user, String password) {
        ((EditText) auth.findViewById(R.id.username)).setText(user);
        ((EditText) auth.findViewById(R.id.password)).setText(password);
    }

    /**
     * Runs the main looper until an activity start is queued, then checks its class and that the
     * login screen finished itself. peek leaves the intent queued; get consumes it.
     */
    private static void assertStarted(AuthActivity auth, Class<?> screen) {
        LauncherHost.idleUntil(() -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals(screen.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        assertTrue(auth.isFinishing());
    }

    @Test
    public void startSetsTheCrashlyticsUserId() {
        // A user id saved before the activity opens must reach Crashlytics during start-up.
        prefs.edit().putString(StringDecoder.decode(-891250224147881083L), "player-42").commit();
        openForm();
        assertEquals("player-42", FirebaseCrashlytics.getInstance().userId);
    }

    /**
     * With a saved name and password the activity tries them first. The test expects that attempt
     * not to succeed, so it waits until the form's login button exists and checks that the name
     * field is prefilled.
     */
    @Test
    public void savedLoginThatFailsFallsBackToTheForm() {
        prefs.edit().putString(StringDecoder.decode(-891250271392521339L), "John_Doe")
                .putString(StringDecoder.decode(-891250318637161595L), "secret")
                .putString(StringDecoder.decode(-891250550565395579L), "John_Doe").commit();
        AuthActivity auth = openForm();
        LauncherHost.idleUntil(() -> auth.findViewById(R.id.btn_login) != null);
        assertEquals("John_Doe", ((EditText) auth.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void acceptedLoginIsSavedAndGoesOnToTheHomeScreen() throws Exception {
        AuthActivity auth = openForm();
        type(auth, "John_Doe", "secret");
        auth.findViewById(R.id.btn_login).performClick();
        assertEquals(StringDecoder.decode(-891249644327296123L), ShadowToast.getTextOfLatestToast());

        // takeRequest drops the delivery the click queued and returns the request, so a 200 reply
        // with body ok is parsed instead, on this thread.
        Request<?> login = LauncherHost.takeRequest();
        assertEquals(StringDecoder.decode(-891249717341740155L), login.getUrl());
        assertEquals(Request.Method.POST, login.getMethod());
        LauncherHost.parse(login, 200, "ok");

        // A 200 reply saves both the name and the password and then starts MainActivity.
        assertEquals("John_Doe", prefs.getString(StringDecoder.decode(-891250868392975483L), null));
        assertEquals("secret", prefs.getString(StringDecoder.decode(-891250911342648443L), null));
        assertStarted(auth, MainActivity.class);
    }

    @Test
    public void refusedLoginShowsTheServersText() throws Exception {
        AuthActivity auth = openForm();
        type(auth, "John_Doe", "wrong");
        auth.findViewById(R.id.btn_login).performClick();
        Request<?> login = LauncherHost.takeRequest();

        // The 403 is parsed on a separate thread, as Volley would, and then the main looper runs.
        // The dialog must show a prefix followed by the server's body, and the user stays logged
        // out.
        LauncherHost.parseOnNetworkThread(login, 403, "Wrong password");

        assertEquals(StringDecoder.decode(-891250799673498747L) + "Wrong password", LauncherHost.dialogText());
        assertFalse(AuthActivity.isLoggedIn());
    }

    @Test
    public void loginWithoutAnAnswerShowsTheNoResponseText() {
        AuthActivity auth = openForm();
        type(auth, "John_Doe", "secret");
        auth.findViewById(R.id.btn_login).performClick();

        // No reply is handed over here, so the request's own outcome reaches the main thread. The
        // dialog shows the same prefix followed by a no-response text.
        LauncherHost.idleUntil(() -> LauncherHost.dialogText() != null);
        assertEquals(StringDecoder.decode(-891250799673498747L) + StringDecoder.decode(-891249906320301179L), LauncherHost.dialogText());
        assertFalse(AuthActivity.isLoggedIn());
    }

    /**
     * An empty name stops the click before the toast, so nothing shows and no login happens.
     */
    @Test
    public void emptyNameSendsNothing() {
        AuthActivity auth = openForm();
        type(auth, "", "secret");
        auth.findViewById(R.id.btn_login).performClick();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(AuthActivity.isLoggedIn());
    }

    /**
     * Opening with these two extras, the first with an empty value, shows the registered-user
     * message at once, without any click.
     */
    @Test
    public void registeredUserIsToldSo() {
        AuthActivity auth = open(new Intent(LauncherHost.app(), AuthActivity.class)
                .putExtra(StringDecoder.decode(-891250597810035835L), "")
                .putExtra(StringDecoder.decode(-891250636464741499L), StringDecoder.decode(-891250675119447163L)));
        assertEquals(StringDecoder.decode(-891250722364087419L), LauncherHost.dialogText());
    }

    @Test
    public void registerLinkFadesToRegistration() {
        AuthActivity auth = openForm();
        auth.findViewById(R.id.reg_register).performClick();
        assertStarted(auth, RegisterActivity.class);
    }

    /**
     * onBackPressed leaves the activity running instead of finishing it.
     */
    @Test
    public void backIsDisabled() {
        AuthActivity auth = openForm();
        auth.onBackPressed();
        assertFalse(auth.isFinishing());
    }
}

/*
 * Drives RegisterActivity under Robolectric through name help, name checks, registration, the
 * tutorial link and the login link. Before each test the static registering flag is cleared, and a
 * fresh activity is built with its name field looked up. Tests answer queued network requests with
 * LauncherHost. deliver and parse take the result on the main thread, and parseOnNetworkThread
 * takes it from a network thread. Each test then checks the dialog text, field contents and
 * visibility, saved preferences, the started intent, and that the registering flag is cleared
 * again.
 */
package mobile.morgan.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.strings.StringDecoder;

import mobile.morgan.game.R;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /** A name that the hidden name pattern accepts. */
    private static final String GOOD_NAME = StringDecoder.decode(-891260888551677051L);

    private RegisterActivity register;
    private EditText name;

    @Before
    public void open() {
        // The flag is static, so it is cleared before each activity is built, and a value left
        // from an earlier test cannot change this one.
        RegisterActivity.setRegistering(false);
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        name = register.findViewById(R.id.reg_username);
    }

    /**
     * Password and code are fixed, so only the name varies between tests.
     */
    private void fill(String user) {
        name.setText(user);
        ((EditText) register.findViewById(R.id.reg_password)).setText("secret");
        ((EditText) register.findViewById(R.id.reg_code)).setText("1234");
    }

    /**
     * Returns the id of the view that the register button's top is constrained below. It shows
     * whether the code field has been put into the layout chain.
     */
    private int registerButtonAnchor() {
        return ((ConstraintLayout.LayoutParams) register.findViewById(R.id.btn_register).getLayoutParams()).topToBottom;
    }

    @Test
    public void emptyNameOffersHelpAndASuggestedName() throws Exception {
        // At first the code field is not in the chain, so the button sits below the password
        // field.
        assertEquals(R.id.reg_password, registerButtonAnchor());
        // Giving focus to the empty name field opens the help dialog.
        name.getOnFocusChangeListener().onFocusChange(name, true);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(StringDecoder.decode(-891258307276332155L), shadowOf(help).getMessage().toString());

        // The button's listener, as the dialog's handler runs it (the looper must not run here, or it
        // would also deliver the request's failure).
        Message negative = ReflectionHelpers.getField(ReflectionHelpers.getField(help, "mAlert"), "mButtonNegativeMessage");
        ((DialogInterface.OnClickListener) negative.obj).onClick(help, DialogInterface.BUTTON_NEGATIVE);
        // The negative button's listener queues a request for a suggested name.
        Request<?> suggestion = LauncherHost.takeRequest();
        assertEquals(StringDecoder.decode(-891258118297771131L), suggestion.getUrl());
        LauncherHost.deliver(suggestion, "John_Doe");

        // The suggested name is written into the field, the code field is shown, and the button
        // moves below it.
        assertEquals("John_Doe", name.getText().toString());
        assertEquals(View.VISIBLE, register.findViewById(R.id.reg_code).getVisibility());
        assertEquals(R.id.reg_code, registerButtonAnchor());
    }

    @Test
    public void nameIsCheckedWhenTheFieldIsLeft() {
        // A name with a space fails the check when the field loses focus. An error dialog is shown
        // and the code field stays invisible.
        name.setText("bad name");
        name.getOnFocusChangeListener().onFocusChange(name, false);
        assertEquals(StringDecoder.decode(-891258629398879355L), LauncherHost.dialogText());
        assertEquals(View.INVISIBLE, register.findViewById(R.id.reg_code).getVisibility());

        // Once the name is accepted, leaving the field shows the code field.
        name.setText(GOOD_NAME);
        name.getOnFocusChangeListener().onFocusChange(name, false);
        assertEquals(View.VISIBLE, register.findViewById(R.id.reg_code).getVisibility());
    }

    @Test
    public void acceptedRegistrationIsSavedAndGoesBackToLogin() throws Exception {
        fill(GOOD_NAME);
        register.findViewById(R.id.btn_register).performClick();
        // The toast appears when the button is clicked, before the request is answered.
        assertEquals(StringDecoder.decode(-891260201356909691L), ShadowToast.getTextOfLatestToast());

        Request<?> request = LauncherHost.takeRequest();
        assertEquals(StringDecoder.decode(-891260274371353723L), request.getUrl());
        // A 200 reply with an empty body is a success. The name is saved, the login screen is
        // started with a fixed extra, and the activity finishes.
        LauncherHost.parse(request, 200, "");

        assertEquals(GOOD_NAME, register.getSharedPreferences(StringDecoder.decode(-891260849896971387L), Context.MODE_PRIVATE)
                .getString(StringDecoder.decode(-891261017400695931L), null));
        Intent login = shadowOf(register).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(StringDecoder.decode(-891259372428221563L), login.getStringExtra(StringDecoder.decode(-891259333773515899L)));
        assertTrue(register.isFinishing());
        // The flag is cleared on every outcome: success here, and refusal and no answer in the
        // next two tests.
        assertFalse(RegisterActivity.isRegistering());
    }

    @Test
    public void refusedRegistrationShowsTheServersText() throws Exception {
        fill(GOOD_NAME);
        register.findViewById(R.id.btn_register).performClick();
        Request<?> request = LauncherHost.takeRequest();

        // A 406 reply parsed on a network thread: its body text is shown unchanged as the dialog
        // message.
        LauncherHost.parseOnNetworkThread(request, 406, "Name taken");

        assertEquals("Name taken", LauncherHost.dialogText());
        assertFalse(RegisterActivity.isRegistering());
    }

    @Test
    public void registrationWithoutAnAnswerShowsAnError() {
        fill(GOOD_NAME);
        register.findViewById(R.id.btn_register).performClick();

        // No answer is delivered, so the request fails by itself, and the test idles until the
        // error dialog shows.
        LauncherHost.idleUntil(() -> LauncherHost.dialogText() != null);
        assertEquals(StringDecoder.decode(-891260476234816635L), LauncherHost.dialogText());
        assertFalse(RegisterActivity.isRegistering());
    }

    @Test
    public void tutorialLinkOpensTheVideo() {
        register.findViewById(R.id.reg_video).performClick();
        Intent video = shadowOf(register).getNextStartedActivity();
        // The link starts an intent with a fixed action, data string and target package.
        assertEquals(StringDecoder.decode(-891257740340649083L), video.getAction());
        assertEquals(StringDecoder.decode(-891257856304766075L), video.getDataString());
        assertEquals(StringDecoder.decode(-891258002333654139L), video.getPackage());

        shadowOf(register.getApplication()).checkActivities(true); // no app for the link: the tap does nothing
        register.findViewById(R.id.reg_video).performClick();
        // Once activity resolution is checked and nothing handles the link, the second tap starts
        // nothing.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void loginLinkFadesBackToLogin() {
        register.findViewById(R.id.login_login).performClick();
        // The login screen starts only after a fade, so the looper is idled until the intent is
        // queued.
        LauncherHost.idleUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(AuthActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertTrue(register.isFinishing());
    }
}

/*
 * Checks how the messaging service turns an incoming message into a system notification, reading
 * what was posted through Robolectric's shadow of the notification manager. setUp builds the
 * service and takes the app's notification manager, then registers that manager on the service
 * under the key the service asks for, so anything the service posts lands where the tests look.
 * Each test hands one RemoteMessage to onMessageReceived and then inspects the notification with
 * id 0.
 */
package mobile.morgan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobile.morgan.launcher.LauncherHost;
import mobile.morgan.launcher.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private MyFirebaseMessagingService service;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        // create() runs the service's onCreate, so each test starts from a created service.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        notifications = LauncherHost.app().getSystemService(NotificationManager.class);
        // The service asks for the notification service under a hidden name.
        LauncherHost.hostSystemService(service, -891174929076214907L, notifications);
    }

    @Test
    public void notificationMessageBecomesANotificationThatOpensTheLauncher() {
        service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("Event", "Starts at 20:00")));

        // The tests read only id 0, so they rely on the service posting its notification under
        // that id.
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("Event", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Starts at 20:00", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent unwraps the PendingIntent, so the test can check which activity a tap on
        // the notification opens and that the clear-top flag is set.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void notificationWithoutABodyIsStillShown() {
        // A message with a title and a null body must still post a notification; only the title is
        // checked.
        service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("Event", null)));
        assertEquals("Event", shadowOf(notifications).getNotification(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void dataOnlyMessageShowsNothing() {
        // A message built with no notification part must post nothing, so the manager has no
        // notification at id 0.
        service.onMessageReceived(new RemoteMessage(null));
        assertNull(shadowOf(notifications).getNotification(0));
    }
}

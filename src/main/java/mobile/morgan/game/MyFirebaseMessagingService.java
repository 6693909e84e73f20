/*
 * Turns incoming push messages that carry a notification payload into a local high-priority
 * notification that opens MainActivity when tapped. onMessageReceived drops data-only messages,
 * logs the body and passes title and body to sendNotification. sendNotification builds the
 * notification, creates its channel on Android 8.0 and up, and posts it.
 */
package mobile.morgan.game;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.strings.StringDecoder;

import mobile.morgan.launcher.MainActivity;


public class MyFirebaseMessagingService extends FirebaseMessagingService {
  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    // Data-only messages carry no notification payload
    if (remoteMessage.getNotification() == null) {
      return;
    }
    // The null check above guarantees getNotification() is non-null for these repeated calls.
    Log.i(StringDecoder.decode(-891174757277523067L), String.valueOf(remoteMessage.getNotification().getBody()));
    sendNotification(remoteMessage.getNotification().getTitle(),
        remoteMessage.getNotification().getBody());
  }

  @Override
  public void onNewToken(String refreshedToken) {
    // Sunucuya bildirim gitmeyecek
  }

  private void sendNotification(String title, String messageBody) {
    Intent intent = new Intent(this, MainActivity.class);
    // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are closed
    // instead of a second copy being stacked.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // FLAG_IMMUTABLE is required when targeting Android 12 and up; with request code 0 and the
    // same Intent each time, every notification shares one PendingIntent.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* request id */, intent, PendingIntent.FLAG_IMMUTABLE);

    // The channel created below uses this id, while the builder is given its own separately
    // decoded id, so the notification goes to this channel only if both decode to the same string.
    String channelId = StringDecoder.decode(-891174843176868987L);
    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, StringDecoder.decode(-891174886126541947L));
    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
    notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
    notificationBuilder.setContentTitle(title);
    notificationBuilder.setContentText(messageBody);
    notificationBuilder.setAutoCancel(true);
    // DEFAULT_ALL also asks for the default sound, vibration and lights (and sets FLAG_SHOW_LIGHTS).
    notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
    // On Android 8.0 and up the channel's settings govern sound, vibration, lights and importance,
    // so these builder values only take effect on older releases.
    notificationBuilder.setSound(defaultSoundUri);
    notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
    notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
    notificationBuilder.setContentIntent(pendingIntent);

    NotificationManager notificationManager = (NotificationManager) getSystemService(StringDecoder.decode(-891174929076214907L));

    // Notification kanalını yalnızca Android 8.0 (API level 26) ve üstünde oluşturun
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // IMPORTANCE_HIGH lets the notification appear as a heads-up banner; re-creating an existing
      // channel on every message is harmless, since the system keeps a channel's importance and
      // user-changed settings once it exists.
      NotificationChannel channel = new NotificationChannel(channelId, StringDecoder.decode(-891174984910789755L), NotificationManager.IMPORTANCE_HIGH);

      // Android 10 (API level 29) ve üstünde bildirim özelliklerini ayarlayın
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        channel.setAllowBubbles(true);
      }

      channel.setShowBadge(true);
      channel.enableVibration(true);
      channel.enableLights(true);
      channel.setBypassDnd(true);
      notificationManager.createNotificationChannel(channel);
    }
    // Every message is posted under the same id 0, so a new one replaces any notification from
    // here still on screen rather than stacking.
    notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
  }
}

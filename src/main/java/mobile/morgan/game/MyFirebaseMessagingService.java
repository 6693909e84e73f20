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

import com.google.firebase.messaging.FirebaseMessagingService;

import f1.NotificationChannelHelper;

import app.strings.StringDecoder;

import mobile.morgan.launcher.MainActivity;

import v7.RemoteMessage;

import y.NotificationCompatBuilder;
import y.r_2;

/**
 * Turns each push message that has a notification payload into a local notification that opens
 * MainActivity.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    // Data-only messages carry no notification payload
    if (remoteMessage.getNotification() == null) {
      return;
    }
    Log.i(StringDecoder.decode(-891174757277523067L), remoteMessage.getNotification().body);
    sendNotification(remoteMessage.getNotification().title,
        remoteMessage.getNotification().body);
  }

  @Override
  public void onNewToken(String refreshedToken) {
    // Sunucuya bildirim gitmeyecek
  }

  private void sendNotification(String title, String messageBody) {
    Intent intent = new Intent(this, MainActivity.class);
    // CLEAR_TOP brings a running MainActivity to the front and closes activities above it instead
    // of stacking a new copy.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // Request code 0 and an identical intent make every notification share one PendingIntent;
    // FLAG_IMMUTABLE is required when targeting Android 12 and later.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* request id */, intent, PendingIntent.FLAG_IMMUTABLE);

    String channelId = StringDecoder.decode(-891174843176868987L);
    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    getResources();

    r_2 notificationBuilder = new r_2(this, StringDecoder.decode(-891174886126541947L));
    notificationBuilder.s.icon = R.mipmap.ic_launcher;
    notificationBuilder.c(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
    notificationBuilder.e = r_2.a(title);
    notificationBuilder.f = r_2.a(messageBody);
    notificationBuilder.b(true);
    // Defaults and flags are written straight onto the builder's Notification object, so
    // DEFAULT_ALL also asks for the default sound, vibration and lights.
    Notification notification = notificationBuilder.s;
    notification.defaults = Notification.DEFAULT_ALL;
    notification.flags |= Notification.FLAG_SHOW_LIGHTS;
    notificationBuilder.d(defaultSoundUri);
    notificationBuilder.p = 1;
    notificationBuilder.j = 2;
    notificationBuilder.g = pendingIntent;

    NotificationManager notificationManager = (NotificationManager) getSystemService(StringDecoder.decode(-891174929076214907L));

    // Notification kanalını yalnızca Android 8.0 (API level 26) ve üstünde oluşturun
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // On API 26 and later these channel settings, not the builder's defaults, decide sound,
      // lights and importance. Re-creating an existing channel id leaves most of its settings
      // unchanged.
      NotificationChannel channel = new NotificationChannel(channelId, StringDecoder.decode(-891174984910789755L), NotificationManager.IMPORTANCE_HIGH);

      // Android 10 (API level 29) ve üstünde bildirim özelliklerini ayarlayın
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        NotificationChannelHelper.configureChannel(channel);
      }

      channel.setShowBadge(true);
      channel.enableVibration(true);
      channel.enableLights(true);
      channel.setBypassDnd(true);
      notificationManager.createNotificationChannel(channel);
    }
    // The fixed id 0 makes each new message replace the previous notification instead of adding
    // another.
    notificationManager.notify(0 /* ID of notification */, new NotificationCompatBuilder(notificationBuilder).build());
  }
}

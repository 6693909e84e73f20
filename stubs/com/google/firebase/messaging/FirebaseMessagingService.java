/*
 * Stand-in for Firebase Messaging's service base class (not served by the registry). Firebase calls
 * onMessageReceived for each push message and onNewToken when the device token changes; here the
 * host (a test) calls them. Binding gives nothing, as Firebase's own service does for apps.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

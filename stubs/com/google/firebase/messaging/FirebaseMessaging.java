/*
 * Stand-in for Firebase Cloud Messaging's client (not served by the registry). It holds only what
 * the app calls: getInstance() and subscribeToTopic(topic). It talks to no server: a subscription is
 * kept in TOPICS, in the order it was asked for, and the returned task is already complete.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class FirebaseMessaging {
    public static final List<String> TOPICS = new ArrayList<>();
    private static FirebaseMessaging instance;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        synchronized (TOPICS) {
            TOPICS.add(topic);
        }
        return new Task<>();
    }
}

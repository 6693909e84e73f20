/*
 * Stand-in for Firebase Crashlytics (not served by the registry). It holds only what the app calls:
 * getInstance(), setUserId and setCustomKey. Nothing is sent anywhere: the values are kept here, where
 * a crash report would take them from.
 */
package com.google.firebase.crashlytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    public String userId;
    public final Map<String, String> customKeys = new LinkedHashMap<>();

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }

    public void setCustomKey(String key, String value) {
        synchronized (customKeys) {
            customKeys.put(key, value);
        }
    }
}

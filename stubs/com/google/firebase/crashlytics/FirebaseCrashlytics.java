/*
 * Stand-in for Firebase Crashlytics (not the real library): collects and sends nothing.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    /**
     * Ignored here; in Firebase Crashlytics it switches collection.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }
}

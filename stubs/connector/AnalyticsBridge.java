/*
 * Stand-in for Firebase Crashlytics (not the real library): its connector to Firebase
 * Analytics, which takes forwarded events.
 */
package connector;

import android.os.Bundle;

public interface AnalyticsBridge {
    void logEvent(String origin, String name, Bundle params);
}

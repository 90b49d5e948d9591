/*
 * Stand-in for Firebase Crashlytics (not the real library): its internal logger, writing to
 * logcat.
 */
package logging;

import android.util.Log;

public class CrashLogger {
    private static final String TAG = "FirebaseCrashlytics";
    private static final CrashLogger instance = new CrashLogger();

    public static CrashLogger getInstance() {
        return instance;
    }

    public void warn(String message) {
        Log.w(TAG, message);
    }

    /**
     * Always logs; Crashlytics drops debug unless Log.isLoggable allows it.
     */
    public void debug(String message) {
        Log.d(TAG, message);
    }
}

package cz.calbetix.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What the tests need of the host: starting the screens that the app asks for, running the main
 * looper on, and running ProgressTask's background work at once.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Set before every start, so AsyncTask work started by the screen runs inline on the
        // calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs posted work up to 3 s ahead; tasks delayed longer stay queued.
        idle();
        return activity;
    }

    /**
     * Starts the screen that the activity asked for last, as Android would.
     */
    public static Activity follow(Activity from) {
        // Takes the intent off the shadow's queue; null if the activity started nothing.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}

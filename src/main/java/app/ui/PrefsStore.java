/*
 * Stores an integer position per name in a private preferences file; reading it back gives 0 when
 * nothing has been saved.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import cz.calbetix.test.app.App;

public class PrefsStore {
    public static int getContinueFromPosition(String name) {
        return prefs().getInt(name,0);
    }

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("CONTINUE_FROM_PREFERENCES", Context.MODE_PRIVATE);
    }

    public static void putContinueFromPosition(String name, int position) {
        // apply writes to disk asynchronously, but a later read in the same process already sees
        // the new value.
        prefs().edit()
                .putInt(name, position)
                .apply();
    }
}

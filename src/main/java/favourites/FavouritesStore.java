package favourites;

import android.content.Context;
import android.content.SharedPreferences;

import cz.calbetix.test.app.App;

/**
 * Starred questions, kept in the "starred" preferences: the key is the question number and the
 * value is true; unstarring removes the key.
 */
public class FavouritesStore {

    /**
     * Also read and written by the statistics transfer, which exports them as "starred".
     */
    public static SharedPreferences getPrefs() {
        // The name "starred" must stay the same, because the statistics transfer reads this file.
        return App.getInstance().getSharedPreferences("starred", Context.MODE_PRIVATE);
    }

    public static boolean isStarred(String number) {
        // A number that was never starred, or was removed, reads as false.
        return getPrefs().getBoolean(number, false);
    }

    /**
     * Flips the star and returns the new state.
     */
    public static boolean toggle(String number) {
        // apply updates memory at once, so isStarred sees the new state right after this call.
        boolean starred = !isStarred(number);
        if (starred) {
            getPrefs().edit().putBoolean(number, true).apply();
        } else {
            getPrefs().edit().remove(number).apply();
        }
        return starred;
    }
}

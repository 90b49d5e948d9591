/*
 * Keeps a dark-mode flag in the default shared preferences and maps it to one of two activity
 * themes. It also resolves theme color attributes to color values. applyTheme reads the flag on
 * every call, and must run before the activity creates its views for the theme to apply.
 * enableDarkMode only ever sets the flag to true.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.preference.PreferenceManager;

import ca.calbetix.free.drivinglicence.R;

/**
 *主题管理功能。
 */
public final class ThemeHelper {

    public static final ThemeHelper INSTANCE = new ThemeHelper();

    private ThemeHelper() {
    }

    private int themeResId(Activity activity) {
        return isDarkMode(activity) ? R.style.DarkAppTheme : R.style.AppTheme;
    }

    public void enableDarkMode(final Activity activity) {
        PreferenceManager.getDefaultSharedPreferences(activity)
                .edit()
                .putBoolean(activity.getString(R.string.darkMode_key), true)
                .apply();
    }

    public boolean isDarkMode(final Activity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(activity.getString(R.string.darkMode_key), false);
    }

    public void applyTheme(final Activity activity) {
        activity.setTheme(themeResId(activity));
    }

    public int resolveColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // Passing true follows references, so data holds the final color. If the attribute is
        // absent, data stays 0, which is fully transparent.
        theme.resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }
}

/*
 * Sends app usage events to Firebase Analytics: each logging method fills a Bundle with a content
 * type and either an item id or counters, then hands it to a shared helper that skips the event
 * when the application singleton has no analytics instance. Several methods share the
 * "select_content" event and are told apart only by their content_type string.
 */
package app.ui;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.test.stats.MockHistory.HistoryStats;
import cz.calbetix.test.app.App;
import law.LawDefinition;
import resource.HtmlResource;

public class AnalyticsLogger {
    /**
     * Package-private; records the size and the pass and fail counts of the mock test history
     * being shared.
     */
    static void logShare(HistoryStats stats) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "Mock test history");
        bundle.putInt("history_total", stats.getSize());
        bundle.putInt("history_failed", stats.getFailCount());
        bundle.putInt("history_success", stats.getPassCount());
        logEvent("share", bundle);
    }

    private static void logEvent(String event, Bundle bundle) {
        // getAnalytics is called twice, once for the null check and again to log the event.
        if (getAnalytics() != null)
            getAnalytics().logEvent(event, bundle);
    }

    static void logCheckout(int coinsRemaining) {
        Bundle bundle = new Bundle();
        bundle.putInt("coins_remaining", coinsRemaining);
        // coins_max is always sent as the fixed value 50, next to the caller's remaining count.
        bundle.putInt("coins_max", 50);
        logEvent("begin_checkout", bundle);
    }

    public static void logDarkMode(boolean isDark) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "Dark mode");
        bundle.putString("item_id", isDark ? "Yes" : "No");
        logEvent("select_content", bundle);
    }

    public static void logHtmlResource(HtmlResource resource) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "HTML resource");
        bundle.putString("item_id", resource.getId());
        logEvent("select_content", bundle);
    }

    public static void logWelcome() {
        logTestType("Welcome page");
    }

    public static void logLawResource(LawDefinition law) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "Law resource");
        bundle.putString("item_id", law.getId());
        logEvent("select_content", bundle);
    }

    public static void logNavigator() {
        logTestType("Navigator");
    }

    private static void logTestType(String item) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "Test type - " + item);
        // consumeTestType on the app singleton supplies the item id, so logWelcome and
        // logNavigator report the current test type under content types such as "Test type -
        // Welcome page".
        bundle.putString("item_id", App.getInstance().consumeTestType());
        logEvent("select_content", bundle);
    }

    /**
     * Unlike logTestType, this takes the test id from the caller rather than from the app
     * singleton.
     */
    public static void logTestCleared(String testId) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "Test type - Cleared");
        bundle.putString("item_id", testId);
        logEvent("select_content", bundle);
    }

    private static FirebaseAnalytics getAnalytics() {
        return App.getInstance().getAnalytics();
    }
}

/*
 * Hands each received event name and parameter bundle, unchanged, to the analytics connector
 * supplied at construction.
 */
package analytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

/**
 * 将事件转发到分析连接器。
 */
public class FirebaseEventForwarder implements EventListener {
    private final AnalyticsConnector analytics;

    public FirebaseEventForwarder(AnalyticsConnector analytics) {
        this.analytics = analytics;
    }

    @Override
    public void onEvent(String name, Bundle params) {
        analytics.logEvent("", name, params);
    }
}

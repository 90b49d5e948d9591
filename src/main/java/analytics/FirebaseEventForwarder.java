package analytics;

import android.os.Bundle;

import connector.AnalyticsBridge;

/**
 * 将事件转发到分析连接器。
 */
public class FirebaseEventForwarder implements EventListener {
    private final AnalyticsBridge analytics;

    public FirebaseEventForwarder(AnalyticsBridge analytics) {
        this.analytics = analytics;
    }

    @Override
    public void onEvent(String name, Bundle params) {
        analytics.logEvent("", name, params);
    }
}

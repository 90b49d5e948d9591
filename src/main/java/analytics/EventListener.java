/*
 * Contract through which an analytics event name and its parameter bundle are delivered.
 */
package analytics;

import android.os.Bundle;

public interface EventListener {
    /**
     * 记录事件时的回调
     */
    void onEvent(String name, Bundle params);
}

/*
 * Thin wrappers over LocalBroadcastManager for sending and receiving action-only intents inside
 * the app's process. A receiver registered for an action gets every later send of that action.
 * This lasts until unregister is called with the same receiver instance.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BroadcastHelper {
    public static void register(Context ctx, BroadcastReceiver receiver, String action) {
        LocalBroadcastManager.getInstance(ctx).registerReceiver(receiver, new IntentFilter(action));
    }

    public static void send(Context ctx, String eventAction) {
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent(eventAction));
    }

    public static void unregister(Context ctx, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(ctx).unregisterReceiver(receiver);
    }
}

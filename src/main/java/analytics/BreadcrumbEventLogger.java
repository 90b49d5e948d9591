/*
 * Turns each analytics event into a JSON object holding its name and a nested parameters object.
 * It passes the resulting string to the breadcrumb logger registered through setLogger. Events
 * that arrive while no logger is set are dropped. A serialization failure is logged as a warning
 * instead of being thrown to the caller.
 */
package analytics;

import android.os.Bundle;

import breadcrumbs.BreadcrumbLogger;
import breadcrumbs.BreadcrumbProvider;

import logging.CrashLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将事件以JSON面包屑的形式记录。
 */
@SuppressWarnings("UnusedDeclaration")
public class BreadcrumbEventLogger implements EventListener, BreadcrumbProvider {
    private BreadcrumbLogger logger;

    /**
     * Copies every bundle key and its value into the nested object. For example, name quiz with
     * key score set to 3 gives {"name":"quiz","parameters":{"score":3}}.
     */
    private static String toJson(String name, Bundle params) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject jsonParams = new JSONObject();
        for (String key : params.keySet()) {
            jsonParams.put(key, params.get(key));
        }
        event.put("name", name);
        event.put("parameters", jsonParams);
        return event.toString();
    }

    @Override
    public void onEvent(String name, Bundle params) {
        // 作为面包屑记录
        if (logger != null) {
            // The JSONException is caught here, so a parameter value that cannot be serialized
            // never reaches the code that raised the event.
            try {
                logger.log("" + toJson(name, params));
            } catch (JSONException e) {
                CrashLogger.getInstance().warn("Unable to serialize Firebase Analytics event to breadcrumb.");
            }
        }
    }

    @Override
    public void setLogger(BreadcrumbLogger logger) {
        // Every later event goes to this logger; passing null stops breadcrumb logging again.
        this.logger = logger;
        CrashLogger.getInstance().debug("Registered Firebase Analytics event receiver for breadcrumbs");
    }
}

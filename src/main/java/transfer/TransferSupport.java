/*
 * Collects the stored question scores, the seen times, the current type's mock history and the
 * favourites into one ImportData, and writes such data back one store at a time. getImportData
 * reads the test type from app-state first, because the mock history store's name is built from
 * it. importData writes under the imported type and then saves that type as the current one.
 */
package transfer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import cz.calbetix.test.app.App;
import cz.calbetix.test.coach.ImportData;

import favourites.FavouritesStore;

import java.util.Map;

/**
 * Moves the statistics between the free and the full version as ImportData JSON.
 */
public class TransferSupport {

    private static final String TAG = "TransferSupport";

    public static final int RESULT_CODE = Activity.RESULT_FIRST_USER;
    /**
     * Same value as RESULT_CODE, which is Android's first user-defined activity result.
     */
    public static final int IMPORT_RESULT_CODE = RESULT_CODE;

    private static SharedPreferences getPrefs(String name) {
        return App.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void logMessage(String message) {
        Log.d(TAG, message);
    }

    public static void logEvent(String event) {
        Log.i(TAG, event);
    }

    public static ImportData getImportData() {
        String testType = getPrefs("app-state").getString("TEST_TYPE", null);
        return new ImportData(testType, getPrefs("question-score").getAll(), getPrefs("question-seen").getAll(),
                getPrefs("mock-history-" + testType).getAll(), FavouritesStore.getPrefs().getAll());
    }

    /**
     * Gson reads every number as a Double, so values are converted to the types their readers
     * expect. Nothing is written when data is missing.
     */
    public static boolean importData(String json) {
        ImportData data = new Gson().fromJson(json, ImportData.class);
        if (data.hasMissingData()) {
            return false;
        }

        // Entries are only put, so keys already stored but absent from the data stay as they were.
        // Each store is applied on its own, so if a later value fails its cast, such as a
        // non-boolean in starred, the stores before it are already written.
        SharedPreferences.Editor scores = getPrefs("question-score").edit();
        for (Map.Entry<String, ?> entry : data.scores.entrySet()) {
            scores.putFloat(entry.getKey(), ((Number) entry.getValue()).floatValue());
        }
        scores.apply();

        SharedPreferences.Editor seens = getPrefs("question-seen").edit();
        for (Map.Entry<String, ?> entry : data.seens.entrySet()) {
            seens.putLong(entry.getKey(), ((Number) entry.getValue()).longValue());
        }
        seens.apply();

        SharedPreferences.Editor mockTests = getPrefs("mock-history-" + data.testType).edit();
        for (Map.Entry<String, ?> entry : data.mockTests.entrySet()) {
            mockTests.putInt(entry.getKey(), ((Number) entry.getValue()).intValue());
        }
        mockTests.apply();

        SharedPreferences.Editor starred = FavouritesStore.getPrefs().edit();
        for (Map.Entry<String, ?> entry : data.starred.entrySet()) {
            // Gson reads JSON booleans as Boolean, so these need no conversion.
            starred.putBoolean(entry.getKey(), (Boolean) entry.getValue());
        }
        starred.apply();

        // Saved last, so the type changes only after all four stores have been written.
        App.getInstance().saveTestType(data.testType);
        return true;
    }
}

/*
 * Keeps each test's mock exam scores in its own SharedPreferences file, one integer per entry,
 * keyed by the millisecond time the entry was added. loadStats reads a file back in key order and
 * counts entries at or above the test's minimum for success as passes. copyHistories merges one
 * test's entries into several others.
 */
package app.test.stats;

import android.content.Context;
import android.content.SharedPreferences;

import cz.calbetix.test.app.App;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class MockHistory {
    private static SharedPreferences getHistoryPrefs(String testCode) {
        return App.getInstance().getSharedPreferences("mock-history-" + testCode, Context.MODE_PRIVATE);
    }

    public static void addEntry(String testCode, int score) {
        // Two entries added within the same millisecond share a key, so the later one replaces the
        // earlier.
        getHistoryPrefs(testCode).edit().putInt("" + System.currentTimeMillis(), score).apply();
    }

    public static void clearHistory(String testCode) {
        getHistoryPrefs(testCode).edit().clear().apply();
    }

    /**
     * Merges rather than replaces: entries already in the target stay, and equal keys take the
     * source score. Every stored value is cast to Integer.
     */
    private static void copyHistory(String fromTest, String toTest) {
        Map<String, ?> all = getHistoryPrefs(fromTest).getAll();
        SharedPreferences.Editor edit = getHistoryPrefs(toTest).edit();
        for (String key : all.keySet()) {
            edit.putInt(key, ((Integer) all.get(key)).intValue());
        }
        edit.apply();
    }

    public static void copyHistories(String fromTest, String[] toTests) {
        for (String toTest : toTests) {
            copyHistory(fromTest, toTest);
        }
    }

    public static HistoryStats loadStats(String testCode) {
        SharedPreferences historyPrefs = getHistoryPrefs(testCode);
        int minimumForSuccess = App.getInstance().createTestFactory().createTest(testCode).getMinimumForSuccess();
        // Keys are timestamps, so sorting them orders the entries chronologically
        SortedMap<String, ?> all = new TreeMap<>(historyPrefs.getAll());
        float[] values = new float[all.size()];
        int index = 0;
        int passCount = 0;
        for (String key : all.keySet()) {
            int score = (Integer) all.get(key);
            values[index] = score;
            // Example: scores 30, 45 and 50 with a minimum of 45 give passCount 2 and, through
            // getFailCount, 1 failure.
            if (score >= minimumForSuccess) {
                passCount++;
            }
            index++;
        }
        return new HistoryStats(values, passCount);
    }

    public static class HistoryStats {
        int passCount;
        float[] values;

        public HistoryStats(float[] values, int passCount) {
            this.values = values;
            this.passCount = passCount;
        }

        public int getFailCount() {
            return this.values.length - this.passCount;
        }

        public int getPassCount() {
            return this.passCount;
        }

        public int getSize() {
            return this.values.length;
        }

        public float[] getValues() {
            return this.values;
        }
    }
}

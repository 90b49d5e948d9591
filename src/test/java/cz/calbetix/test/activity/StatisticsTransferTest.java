/*
 * Tests the round trip of statistics from TransferStatisticsActivity's result intent into
 * WelcomeActivity.onActivityResult. One value is seeded in each store, the export is taken, every
 * file in FILES is cleared to stand for a new install, and the import must restore each value and
 * the test type. The second test checks that an export with no statistics returns no intent, and
 * that a rejected import leaves every file empty.
 */
package cz.calbetix.test.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import app.test.stats.MockHistory;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.AppTestSupport;
import cz.calbetix.test.app.App;
import cz.calbetix.test.transfer.TransferStatisticsActivity;

import favourites.FavouritesStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import transfer.TransferSupport;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTransferTest {

    /**
     * The preference files that hold statistics; they are cleared between export and import and
     * checked empty after a failed import.
     */
    private static final String[] FILES = {"question-score", "question-seen", "mock-history-ON", "starred", "app-state"};

    private static SharedPreferences prefs(String name) {
        return App.getInstance().getSharedPreferences(name, 0);
    }

    private static Activity export() {
        return AppTestSupport.start(TransferStatisticsActivity.class);
    }

    /** Exported statistics imported on a fresh install's welcome screen restore everything and open the menu. */
    @Test
    public void exportThenImport() {
        // One entry per store: a score, a seen time, a mock-test result, a star and the test type.
        prefs("question-score").edit().putFloat("12", 0.51f).commit();
        prefs("question-seen").edit().putLong("12", 1700000000123L).commit();
        MockHistory.addEntry("ON", 38);
        FavouritesStore.toggle("12");
        App.getInstance().saveTestType("ON");

        Activity transfer = export();
        assertTrue(transfer.isFinishing());
        // The statistics come back only in the result intent, which is kept before the files are
        // cleared.
        assertEquals(TransferSupport.RESULT_CODE, shadowOf(transfer).getResultCode());
        Intent result = shadowOf(transfer).getResultIntent();
        for (String file : FILES) {
            prefs(file).edit().clear().commit();
        }

        WelcomeActivity welcome = AppTestSupport.start(WelcomeActivity.class);
        // Calls onActivityResult directly with request code 1 and the export's result code, as if
        // the export had returned to the welcome screen.
        welcome.onActivityResult(1, TransferSupport.RESULT_CODE, result);
        assertEquals(0.51f, prefs("question-score").getFloat("12", 0), 0);
        assertEquals(1700000000123L, prefs("question-seen").getLong("12", 0));
        assertEquals(38, MockHistory.loadStats("ON").getValues()[0], 0);
        assertTrue(FavouritesStore.isStarred("12"));
        assertEquals("ON", App.getInstance().consumeTestType());
        assertEquals(welcome.getString(R.string.Statistics_have_been_imported), ShadowToast.getTextOfLatestToast());
        assertTrue(welcome.isFinishing());
        assertEquals(TestMenuActivity.class, AppTestSupport.follow(welcome).getClass());
    }

    /** Without statistics the export returns no result, and an import of missing data writes nothing. */
    @Test
    public void missingStatistics() {
        // With nothing stored the export finishes with RESULT_CANCELED and a null intent.
        Activity transfer = export();
        assertTrue(transfer.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(transfer).getResultCode());
        assertNull(shadowOf(transfer).getResultIntent());

        // This JSON has scores, mock tests and a star but empty "seens". importData returns false,
        // and none of the files gets any of those parts.
        assertFalse(TransferSupport.importData("{\"testType\":\"ON\",\"scores\":{\"1\":0.3},\"seens\":{},"
                + "\"mockTests\":{\"1\":40},\"starred\":{\"1\":true}}"));
        for (String file : FILES) {
            assertTrue(file, prefs(file).getAll().isEmpty());
        }
    }
}

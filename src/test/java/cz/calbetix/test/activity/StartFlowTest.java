package cz.calbetix.test.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.test.stats.MockHistory;

import cz.calbetix.test.AppTestSupport;
import cz.calbetix.test.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * Idles so the splash's posted work runs, then returns the screen it opened.
     */
    private static Class<?> splashNext() {
        Activity splash = AppTestSupport.start(SplashScreenActivity.class);
        AppTestSupport.idle();
        assertTrue(splash.isFinishing());
        return AppTestSupport.follow(splash).getClass();
    }

    /** The splash opens the welcome screen on a first run and the test menu once a type is stored. */
    @Test
    public void splashOpensWelcomeThenMenu() {
        // On a first run no test type is stored yet.
        assertEquals(WelcomeActivity.class, splashNext());
        App.getInstance().saveTestType("ON");
        assertEquals(TestMenuActivity.class, splashNext());
    }

    /** Tapping a province row on the welcome screen stores its code and opens the test menu. */
    @Test
    public void choosingTestTypeOpensMenu() {
        WelcomeActivity welcome = AppTestSupport.start(WelcomeActivity.class);
        welcome.chooseTestTypeCard.findViewWithTag("QC-M").performClick();
        assertEquals("QC-M", App.getInstance().consumeTestType());
        assertTrue(welcome.isFinishing());
        assertEquals(TestMenuActivity.class, AppTestSupport.follow(welcome).getClass());
    }

    /** An obsolete stored type is cleared, its history copied to its province's codes only, and the splash opens the welcome screen. */
    @Test
    public void obsoleteTestTypeIsReplaced() {
        // "ON-X" counts as obsolete, and one mock test is recorded under it.
        App.getInstance().saveTestType("ON-X");
        MockHistory.addEntry("ON-X", 40);
        assertEquals(WelcomeActivity.class, splashNext());
        assertNull(App.getInstance().consumeTestType());
        // The entry is copied to "ON" and "ON-M" only, and "NT" is left empty.
        assertEquals(1, MockHistory.loadStats("ON").getSize());
        assertEquals(1, MockHistory.loadStats("ON-M").getSize());
        assertEquals(0, MockHistory.loadStats("NT").getSize());
    }
}

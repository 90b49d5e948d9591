/*
 * Exercises the settings screen, the resources tab and the law screen under Robolectric.
 * openSettings builds SettingsActivity through setup and keeps its controller in the settings
 * field, which fragment and click then read, so each settings test must call openSettings first.
 * click looks a preference up by its string key, taps the matching row in the fragment's list and
 * idles the main looper, so dialogs, recreations and started intents are in place before the
 * assertions. The law tests use the third resource from ResourceRepository, held in the law field.
 */
package cz.calbetix.test;

import static cz.calbetix.test.AppTestSupport.follow;
import static cz.calbetix.test.AppTestSupport.idle;
import static cz.calbetix.test.AppTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import ca.calbetix.free.drivinglicence.R;

import app.ui.AppStore;
import app.ui.ThemeHelper;

import cz.calbetix.test.activity.LawActivity;
import cz.calbetix.test.activity.SettingsActivity;
import cz.calbetix.test.activity.TestMenuActivity;
import cz.calbetix.test.app.App;

import law.LawDefinition;
import law.LawLoader;
import law.LawReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import repository.ResourceRepository;

@RunWith(RobolectricTestRunner.class)
public class SettingsResourcesTest {

    private final App app = App.getInstance();
    /**
     * The cast fails when the test class is constructed if the third resource is not a
     * LawDefinition; the indexes asserted in the law tests are positions in this definition.
     */
    private final LawDefinition law = (LawDefinition) new ResourceRepository().getResources().get(2);
    private ActivityController<SettingsActivity> settings;

    @Before
    public void storeType() {
        app.saveTestType("ON");
    }

    private PreferenceFragment fragment() {
        // The fragment is looked up on each call rather than cached, because a recreated activity,
        // as in the dark mode test, brings a new fragment.
        return (PreferenceFragment) settings.get().getFragmentManager().findFragmentById(R.id.settingsFragment);
    }

    private Preference click(int key) {
        Preference preference = fragment().findPreference(app.getString(key));
        ListView list = fragment().getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are compared by identity, because each row's item is the preference object
            // itself; if no row holds it, nothing is clicked and the preference is still returned.
            if (list.getItemAtPosition(i) == preference) {
                list.performItemClick(null, i, i);
            }
        }
        // Idling lets the click's posted work, such as a dialog or an activity recreation, run
        // before the caller asserts.
        idle();
        return preference;
    }

    private void openSettings() {
        // setup runs the full create, start, resume and visible sequence, so the fragment's list
        // view exists before click uses it.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        idle();
    }

    private int size(String prefs) {
        // This counts every entry in the named preferences file; mode 0 is the private mode.
        return app.getSharedPreferences(prefs, 0).getAll().size();
    }

    /** Each wipe entry asks first, then wipes only what it names. */
    @Test
    public void wipesHistoriesAfterConfirming() {
        openSettings();
        // Each row holds the preference key, then the entries expected in mock-history-ON, then
        // the entries expected in both question files. For example, the questions wipe keeps the
        // one mock entry (1) and clears scores and seen questions (0).
        int[][] wipes = {{R.string.wipeHistoryMockTest_key, 0, 1}, {R.string.wipeHistoryQuestions_key, 1, 0}, {R.string.wipeHistoryAll_key, 0, 0}};
        for (int[] wipe : wipes) {
            for (String prefs : new String[]{"mock-history-ON", "mock-history-ON-M", "question-score", "question-seen"}) {
                // Each pass refills all four files with one entry, so every row starts from the
                // same state whatever the previous wipe removed.
                app.getSharedPreferences(prefs, 0).edit().putInt("7", 30).commit();
            }
            click(wipe[0]);
            // Nothing may be wiped until the dialog's positive button is pressed.
            assertEquals(1, size("mock-history-ON"));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(wipe[1], size("mock-history-ON"));
            // mock-history-ON-M keeps its entry under every wipe, so the mock wipes reach only
            // mock-history-ON.
            assertEquals(1, size("mock-history-ON-M"));
            assertEquals(wipe[2], size("question-score"));
            assertEquals(wipe[2], size("question-seen"));
        }
    }

    /** The practice count list stores the chosen value as a string and shows its entry. */
    @Test
    public void practiceCountStoresChoice() {
        openSettings();
        ListPreference count = (ListPreference) click(R.string.practiceQuestionCount_key);
        // Before any choice is made, the summary shows the default entry.
        assertEquals("All questions", count.getSummary());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        idle();
        // Picking list position 2 stores the entry value as the string "20", not an int, and the
        // summary then follows the chosen entry.
        assertEquals("20", PreferenceManager.getDefaultSharedPreferences(app).getString(app.getString(R.string.practiceQuestionCount_key), null));
        assertEquals("20 questions", count.getSummary());
    }

    /** The dark mode switch turns dark mode on and off again, recreating the screen each time. */
    @Test
    public void darkModeTurnsOnAndOff() {
        openSettings();
        for (boolean on : new boolean[]{true, false}) {
            // The current instance is kept so the new activity after recreation can be told apart
            // from it.
            SettingsActivity before = settings.get();
            click(R.string.darkMode_key);
            // After the switch the controller hands out a different instance, which shows that the
            // screen was recreated.
            assertNotSame(before, settings.get());
            assertEquals(on, ThemeHelper.INSTANCE.isDarkMode(settings.get()));
            // The switch is looked up again in the new activity's fragment, because the old
            // fragment belonged to the replaced screen.
            assertEquals(on, ((SwitchPreference) fragment().findPreference(app.getString(R.string.darkMode_key))).isChecked());
        }
    }

    /** The store entry opens the free app's store page. */
    @Test
    public void storeLinkOpensFreeApp() {
        openSettings();
        click(R.string.linkToGooglePlay_key);
        // The store link must start an ACTION_VIEW intent whose data is AppStore's free-app URI.
        Intent intent = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(AppStore.INSTANCE.freeStoreUri(), intent.getData());
    }

    /** The resources tab lists the pages and the law; a tapped page shows its HTML, dark when set. */
    @Test
    public void resourcesTabOpensItems() {
        // Dark mode is stored before the menu starts, so the pages render with the dark body
        // class.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.darkMode_key), true).commit();
        TestMenuActivity menu = start(TestMenuActivity.class);
        ((ViewPager) menu.findViewById(R.id.viewPager)).setCurrentItem(2);
        idle();
        ListView list = menu.findViewById(R.id.resourceList);
        // Two pages plus the law entry make three rows.
        assertEquals(3, list.getCount());
        // These are the texts expected in the first and second page, in that order.
        String[] texts = {"<h2>Road signs", "On test day"};
        for (int i = 0; i < 2; i++) {
            list.performItemClick(null, i, i);
            WebView web = follow(menu).findViewById(R.id.webView);
            // The page HTML is read from the data last loaded into the opened screen's WebView.
            String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
            // The HTML is passed as the failure message, so a mismatch shows what was actually
            // loaded.
            assertTrue(html, html.contains("<body class='dark'>") && html.contains(texts[i]));
        }
        // The third row opens LawActivity rather than a web page.
        list.performItemClick(null, 2, 2);
        assertEquals(LawActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    /** The law screen's drawer lists the sections; a section tap and a given reference scroll to their items. */
    @Test
    public void lawScrollsToSectionAndReference() {
        // Passes the law and a reference to paragraph 5, part 1, with no subpart, under the extras
        // LawActivity reads.
        Intent intent = new Intent().putExtra("LAW_DEFINITION", law).putExtra("LAW_REFERENCE", new LawReference("5", "1", null));
        LawActivity activity = start(LawActivity.class, intent);
        ListView items = activity.findViewById(R.id.lawItems);
        ListView drawer = activity.findViewById(R.id.navigation_drawer);
        // The reference scrolls the list on start: paragraph 5 alone resolves to index 8 in
        // lawReferenceLookup, and part 1 lands one below it, at 9.
        assertEquals(9, items.getFirstVisiblePosition());
        // The drawer has four rows, one per section.
        assertEquals(4, drawer.getCount());
        drawer.performItemClick(drawer.getAdapter().getView(1, null, drawer), 1, 1);
        idle();
        // Tapping drawer row 1 moves the list to index 6.
        assertEquals(6, items.getFirstVisiblePosition());
    }

    /** A reference is found by paragraph, part and subpart together, or not at all. */
    @Test
    public void lawReferenceLookup() {
        // Paragraph 9, part 1, subpart b resolves to 18, and paragraph 5 with no part resolves to
        // 8. Paragraph 9 with part 2 has no match and yields null rather than a nearby item.
        assertEquals(Integer.valueOf(18), LawLoader.indexOfReference(app.getAssets(), law, new LawReference("9", "1", "b")));
        assertEquals(Integer.valueOf(8), LawLoader.indexOfReference(app.getAssets(), law, new LawReference("5", null, null)));
        assertNull(LawLoader.indexOfReference(app.getAssets(), law, new LawReference("9", "2", null)));
    }
}

/*
 * Tests the star and report-issue toolbar actions of the question viewer, and the report entry in
 * settings. view loads the given question numbers into a new TestInstance, starts the viewer and
 * moves it to the second page. starred reads the STARRED group back from a new "ON" report, so
 * each assertion sees what the toggle stored. Dialog buttons are clicked through the latest
 * dialog, and started intents are read from the activity's shadow.
 */
package cz.calbetix.test.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.Preference;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.test.stats.TestScoring;
import ca.calbetix.free.drivinglicence.R;
import cz.calbetix.test.AppTestSupport;
import cz.calbetix.test.app.App;
import cz.calbetix.test.model.GroupType;
import cz.calbetix.test.model.Question;
import cz.calbetix.test.model.TestInstance;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuestionToolbarTest {

    /**
     * Questions load in the order given and the viewer is moved to index 1, so the second number
     * is shown first. The idle runs the page change before the caller reads the toolbar.
     */
    private static ViewQuestionActivity view(String... numbers) {
        List<Question> questions = new ArrayList<>();
        for (String n : numbers) {
            questions.add(App.getInstance().createQuestionFactory().loadQuestion(n));
        }
        App.getInstance().setTestInstance(new TestInstance(questions, 0));
        ViewQuestionActivity v = AppTestSupport.start(ViewQuestionActivity.class);
        v.viewPager.setCurrentItem(1);
        AppTestSupport.idle();
        return v;
    }

    /** Sorted, since other tests shuffle the groups' shared number arrays in place. */
    private static String[] starred() {
        String[] numbers = TestScoring.buildReport(App.getInstance().createTestFactory().createTest("ON"))
                .findByType(GroupType.STARRED).getGroup().getQuestionNumbers();
        Arrays.sort(numbers);
        return numbers;
    }

    /**
     * Reads the resource id the icon drawable was made from, so it can be compared with drawable
     * ids.
     */
    private static int starIcon(MenuItem star) {
        return shadowOf(star.getIcon()).getCreatedFromResId();
    }

    /**
     * Clicks a button of the newest dialog and idles so the resulting work has run.
     */
    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        AppTestSupport.idle();
    }

    /** The star action flips the shown question's star and icon; the starred group follows. */
    @Test
    public void starTogglesShownQuestion() {
        // Page 1 shows "57", so starring it stores only "57". Going back to page 0 resets the icon
        // to the border form, which shows that the icon follows the shown question.
        ViewQuestionActivity v = view("56", "57");
        MenuItem star = v.toolbar.getMenu().findItem(R.id.toggle_star);
        assertEquals(R.drawable.ic_star_border_white_24dp, starIcon(star));
        v.toolbar.getMenu().performIdentifierAction(R.id.toggle_star, 0);
        assertEquals(R.drawable.ic_star_white_24dp, starIcon(star));
        assertArrayEquals(new String[]{"57"}, starred());

        v.viewPager.setCurrentItem(0);
        assertEquals(R.drawable.ic_star_border_white_24dp, starIcon(star));
        // Starring "56" adds it, and a second toggle removes it again and resets the icon.
        v.toolbar.getMenu().performIdentifierAction(R.id.toggle_star, 0);
        assertArrayEquals(new String[]{"56", "57"}, starred());
        v.toolbar.getMenu().performIdentifierAction(R.id.toggle_star, 0);
        assertEquals(R.drawable.ic_star_border_white_24dp, starIcon(star));
        assertArrayEquals(new String[]{"57"}, starred());
    }

    /** A confirmed question report mails its number and text; settings mails with no question. */
    @Test
    public void reportIssueSendsMail() {
        ViewQuestionActivity v = view("56", "57");
        // The negative button starts nothing. The positive button sends a mailto SENDTO intent
        // whose text is the question's number, a newline, its text and two newlines.
        v.toolbar.getMenu().performIdentifierAction(R.id.report_issue, 0);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(v).getNextStartedActivity());
        v.toolbar.getMenu().performIdentifierAction(R.id.report_issue, 0);
        click(AlertDialog.BUTTON_POSITIVE);
        Intent mail = shadowOf(v).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        Question q = App.getInstance().getQuestions().get(1);
        assertEquals("57\n" + q.getQuestion() + "\n\n", mail.getStringExtra(Intent.EXTRA_TEXT));

        // Scans the settings list for the preference with the reportIssue key and clicks it. Its
        // mail carries no EXTRA_TEXT, since no question is shown.
        SettingsActivity s = AppTestSupport.start(SettingsActivity.class);
        ListView list = s.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Preference && s.getString(R.string.reportIssue_key).equals(((Preference) item).getKey())) {
                list.performItemClick(null, i, i);
            }
        }
        mail = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertFalse(mail.hasExtra(Intent.EXTRA_TEXT));
    }
}

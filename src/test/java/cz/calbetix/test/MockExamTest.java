/*
 * Robolectric tests that drive the mock exam and practice screens as a user would, starting
 * activities through AppTestSupport and following the ones they launch. They check the countdown,
 * the page moves after an answer, the evaluate, not-filled and timeout dialogs, the evaluation
 * screen's figures and lists, and the exam tab's history, share card and type switch. MockHistory
 * and TestResult are also checked directly. Most tests use the ON test type and seed App's current
 * test instance or history before a screen starts.
 */
package cz.calbetix.test;

import static cz.calbetix.test.AppTestSupport.follow;
import static cz.calbetix.test.AppTestSupport.idle;
import static cz.calbetix.test.AppTestSupport.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.test.stats.MockHistory;

import ca.calbetix.free.drivinglicence.R;

import com.google.android.material.tabs.TabLayout;

import cz.calbetix.test.activity.TestEvaluationActivity;
import cz.calbetix.test.activity.TestMenuActivity;
import cz.calbetix.test.activity.TestQuestionActivity;
import cz.calbetix.test.activity.ViewQuestionActivity;
import cz.calbetix.test.app.App;
import cz.calbetix.test.model.Group;
import cz.calbetix.test.model.Question;
import cz.calbetix.test.model.TestInstance;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import result.TestResult;

@RunWith(RobolectricTestRunner.class)
public class MockExamTest {

    /**
     * Answer views in letter order, so a letter's index in abcde picks its view.
     */
    private static final int[] ANSWERS = {R.id.answerA, R.id.answerB, R.id.answerC, R.id.answerD, R.id.answerE};

    /**
     * Makes ON the current type and installs a fresh instance of its test as App's current one. It
     * returns that instance's questions so a test can set answers before a screen starts.
     */
    private static List<Question> exam() {
        App.getInstance().saveTestType("ON");
        App.getInstance().setTestInstance(App.getInstance().createTestFactory().createTest("ON").createInstance());
        return App.getInstance().getQuestions();
    }

    private static int page(Activity a) {
        return ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem();
    }

    /**
     * The pager also keeps fragments for neighbouring pages, so the one whose position argument
     * equals the current page is the one tapped. Idling afterwards lets the page change and any
     * dialog appear.
     */
    private static void tap(Activity a, String letter) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (f.getArguments() != null && f.getArguments().getInt("position") == page(a))
                f.requireView().findViewById(ANSWERS["abcde".indexOf(letter)]).performClick();
        idle();
    }

    /**
     * Any letter other than the correct one: a, or b when a is correct.
     */
    private static String wrong(Question q) {
        return q.getCorrectAnswer().equals("a") ? "b" : "a";
    }

    /**
     * Checks the newest dialog's message against the string resource. Passing button 0 only checks
     * the message and presses nothing.
     */
    private static void press(int text, int button) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(App.getInstance().getString(text), ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        if (button != 0)
            d.getButton(button).performClick();
        idle();
    }

    /**
     * A value view is either a TextView itself or a container whose child value holds the text.
     */
    private static String text(View root, int id) {
        View v = root.findViewById(id);
        return ((TextView) (v instanceof TextView ? v : v.findViewById(R.id.value))).getText().toString();
    }

    private static TestMenuActivity examTab() {
        App.getInstance().saveTestType("ON");
        TestMenuActivity menu = start(TestMenuActivity.class);
        ((TabLayout) menu.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        return menu;
    }

    /** Mock exam from the exam tab: timer, answers moving to the next unanswered page, evaluate dialog, evaluation and history. */
    @Test
    public void mockExamToEvaluationAndHistory() {
        TestMenuActivity menu = examTab();
        menu.findViewById(R.id.startTest).performClick();
        Activity test = follow(menu);
        // The countdown starts at 40 minutes, which is 2,400,000 ms, and has just begun, so the
        // subtitle reads 39:5x and the remaining time is already below the start.
        assertTrue(((Toolbar) test.findViewById(R.id.toolbar)).getSubtitle().toString().matches("39:5\\d"));
        assertTrue(App.getInstance().getTimeRemaining() < 2400000);

        List<Question> qs = App.getInstance().getQuestions();
        // A wrong answer on the first page still moves on, to page 1.
        tap(test, wrong(qs.get(0)));
        assertEquals(1, page(test));
        // Questions 2 to 38 are answered directly in the model, without taps.
        for (int i = 2; i < 39; i++)
            qs.get(i).setChosenAnswer(qs.get(i).getCorrectAnswer());
        // Answering question 1 then skips the pages already answered and lands on 39, the next
        // open one.
        tap(test, qs.get(1).getCorrectAnswer());
        assertEquals(39, page(test));
        tap(test, qs.get(39).getCorrectAnswer());
        // With every question answered the plain evaluate dialog appears, and its positive button
        // records one history entry of 39 points.
        press(R.string.evaluate_now_dialog_text, AlertDialog.BUTTON_POSITIVE);
        assertArrayEquals(new float[]{39}, MockHistory.loadStats("ON").getValues(), 0);

        View e = follow(test).getWindow().getDecorView();
        assertEquals("98%", text(e, R.id.summaryPercentage));
        assertEquals("39", text(e, R.id.pointsOrCount));
        assertEquals("points", text(e, R.id.pointsOrCountLabel));
        assertEquals("Well done!", ((Toolbar) e.findViewById(R.id.toolbar)).getTitle().toString());
        ViewGroup groups = e.findViewById(R.id.groupsList);
        View row = groups.getChildAt(0);
        assertEquals(2, groups.getChildCount());
        // The one wrong question is in Common Rules, so that row shows 19 of 20 and 95%.
        assertEquals("Common Rules 19 / 20 95%", text(row, R.id.groupName) + " " + text(row, R.id.groupCount) + " " + text(row, R.id.groupPercent));
        ListView list = e.findViewById(R.id.questionList);
        assertEquals(2, list.getAdapter().getCount());
        e.findViewById(R.id.showAll).performClick();
        // Show all lists every row and show wrong goes back to the short list, and each mode makes
        // its own title visible.
        assertEquals(41, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, e.findViewById(R.id.allQuestionsTitle).getVisibility());
        e.findViewById(R.id.showWrong).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, e.findViewById(R.id.wrongQuestionsTitle).getVisibility());
    }

    /** The countdown shows m:ss from the remaining time and, run out, ends in the timeout dialog, evaluation and history. */
    @Test
    public void timeoutEvaluates() {
        exam();
        // 125,900 ms shows as 2:05, with the part second dropped.
        App.getInstance().setTimeRemaining(125900);
        Activity test = Robolectric.buildActivity(TestQuestionActivity.class).setup().get();
        Toolbar toolbar = test.findViewById(R.id.toolbar);
        assertEquals("2:05", toolbar.getSubtitle().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        // After 62 s, 63,900 ms remain and show as 1:03, so seconds are truncated rather than
        // rounded.
        assertEquals("1:03", toolbar.getSubtitle().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(64));
        assertEquals("Time is up", toolbar.getSubtitle().toString());
        press(R.string.timeout_dialog_text, AlertDialog.BUTTON_POSITIVE);
        assertEquals(TestEvaluationActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
        // No question was answered, so the recorded score is 0.
        assertArrayEquals(new float[]{0}, MockHistory.loadStats("ON").getValues(), 0);
    }

    /** The last page with open questions earlier asks with the not-filled dialog, whose cancel goes to the first open one; so does the toolbar's evaluate. */
    @Test
    public void openQuestionsAtTheEnd() {
        List<Question> qs = exam();
        // Only question 0 is answered, so question 1 is the first open one.
        qs.get(0).setChosenAnswer("a");
        Activity test = start(TestQuestionActivity.class);
        ((ViewPager) test.findViewById(R.id.viewPager)).setCurrentItem(39);
        idle();
        tap(test, "a");
        // The negative button declines evaluation and moves to page 1, the first unanswered
        // question.
        press(R.string.evaluate_now_dialog_not_filled_questions, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, page(test));
        ((Toolbar) test.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.lib_menu_evaluate, 0);
        // The toolbar's evaluate shows the same dialog, which is left open. Nothing was evaluated,
        // so the history stays empty.
        press(R.string.evaluate_now_dialog_not_filled_questions, 0);
        assertEquals(0, MockHistory.loadStats("ON").getSize());
    }

    /** Practice evaluation: counts with skipped ones, the ad hoc title thresholds, a tapped question opens read-only. */
    @Test
    public void practiceEvaluation() {
        List<Question> qs = new ArrayList<>();
        // Twenty questions, numbered 56 to 75, all answered correctly except the last, which is
        // left open.
        for (int i = 56; i < 76; i++) {
            Question q = App.getInstance().createQuestionFactory().loadQuestion("" + i);
            q.setChosenAnswer(q.getCorrectAnswer());
            qs.add(q);
        }
        qs.get(19).setChosenAnswer(null);
        // A minimum of 0 with adHoc set makes this a practice, so counts are of answered questions
        // and the open one is reported as skipped.
        TestInstance practice = new TestInstance(qs, 0);
        practice.setAdHoc(true);
        App.getInstance().setTestInstance(practice);
        ActivityController<TestEvaluationActivity> c = Robolectric.buildActivity(TestEvaluationActivity.class).setup();
        View e = c.get().getWindow().getDecorView();
        Toolbar toolbar = e.findViewById(R.id.toolbar);
        assertEquals("19 +1 skipped questions 100% Well done!", text(e, R.id.pointsOrCount) + " " + text(e, R.id.pointsOrCountLabel)
                + " " + text(e, R.id.summaryPercentage) + " " + toolbar.getTitle());
        // With nothing wrong, the show-wrong switch is hidden.
        assertEquals(View.GONE, e.findViewById(R.id.showWrong).getVisibility());
        String[] titles = {"It could be better", "It could be better", "Try it again"};
        int[] wrongUpTo = {0, 5, 6};
        // Wrong answers build up across the rounds. The last question alone, then five more, then
        // six more, leave 19, 14 and 13 correct of 20, which is 95%, 70% and 65%, so the title
        // changes between 14 and 13 correct.
        for (int k = 0; k < 3; k++) {
            qs.get(19).setChosenAnswer(wrong(qs.get(19)));
            for (int i = 0; i < wrongUpTo[k]; i++)
                qs.get(i).setChosenAnswer(wrong(qs.get(i)));
            // The title is checked after a pause and a resume, which is when the screen picks up
            // the changed answers.
            c.pause().resume();
            assertEquals(titles[k], toolbar.getTitle().toString());
        }
        ListView list = e.findViewById(R.id.questionList);
        // Row 2 opens the question viewer on page 1, and its answers carry no click listeners.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Activity view = follow(c.get());
        assertTrue(view instanceof ViewQuestionActivity);
        assertEquals(1, page(view));
        assertFalse(view.findViewById(R.id.answerA).hasOnClickListeners());
    }

    /** Exam tab with a history: counts, pass chance, chart and share button; sharing builds the image card and a chooser; a type without history shows the summary block. */
    @Test
    public void examTabHistoryAndShare() {
        // 35 passes and 20 fails, giving the counts 2, 1 and 1. Idling between the entries gives
        // them distinct times.
        MockHistory.addEntry("ON", 35);
        idle();
        MockHistory.addEntry("ON", 20);
        TestMenuActivity menu = examTab();
        View tab = menu.getWindow().getDecorView();
        assertEquals("2 1 1", text(tab, R.id.historyCount) + " " + text(tab, R.id.historySuccess) + " " + text(tab, R.id.historyFailed));
        assertEquals("9%", text(tab, R.id.historyChance));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.myChartView).getVisibility());
        tab.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The image goes out through the app's file provider, and the card file is written into
        // the cache's share_images folder.
        assertEquals("com.example.free.drivinglicence.fileprovider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().startsWith("2 mock tests: 1 passed, 1 failed"));
        assertTrue(new File(App.getInstance().getCacheDir(), "share_images/History.jpg").length() > 0);

        ListView drawer = menu.findViewById(R.id.navigation_drawer);
        // Drawer row 2 switches to a test type without history, which shows the summary block with
        // an empty subtitle instead.
        drawer.performItemClick(drawer.getAdapter().getView(2, null, drawer), 2, 2);
        idle();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.mockTestSummary).getVisibility());
        assertEquals("", text(tab, R.id.mockTestSubtitle));
    }

    /** MockHistory keeps entries in time order, counts passes from the test's minimum, and copies into other types. */
    @Test
    public void mockHistoryOrderPassesAndCopy() {
        // Each idle moves the clock on, so the entries get increasing times.
        for (int score : new int[]{35, 10, 32}) {
            MockHistory.addEntry("ON", score);
            idle();
        }
        MockHistory.addEntry("BA", 40);
        idle();
        // BA's own 40 was added after ON's entries, so the merged list has it last. MB had nothing
        // and ends up equal to ON.
        MockHistory.copyHistories("ON", new String[]{"BA", "MB"});
        MockHistory.HistoryStats on = MockHistory.loadStats("ON");
        assertArrayEquals(new float[]{35, 10, 32}, on.getValues(), 0);
        assertEquals(2, on.getPassCount());
        assertEquals(1, on.getFailCount());
        assertArrayEquals(new float[]{35, 10, 32, 40}, MockHistory.loadStats("BA").getValues(), 0);
        assertArrayEquals(on.getValues(), MockHistory.loadStats("MB").getValues(), 0);
    }

    /** TestResult's figures for a mock exam (points) and a practice (answered questions, skipped), the threshold floor and groups. */
    @Test
    public void testResultFigures() {
        // Four questions worth 2, 1, 1 and 1 points, all with correct answer c: the first is
        // right, the second wrong, the third open and the fourth right.
        List<Question> qs = new ArrayList<>();
        String[] chosen = {"c", "w", null, "c"};
        for (int i = 0; i < 4; i++) {
            Question q = new Question();
            q.setNumber("" + i);
            q.setCorrectAnswer("c");
            q.setChosenAnswer(chosen[i]);
            q.setPoints(i == 0 ? 2 : 1);
            qs.add(q);
        }
        Group g = Group.builder().setName("g").setQuestionNumbers(new String[]{"0", "1", "2", "9"}).build();
        TestResult mock = new TestResult(qs, new Group[]{g}, 3, false);
        // Points are 2 plus 1 of 5, with three answered and no skipped count outside ad hoc. 3 of
        // 5 is 60%, the test is passed because 3 reaches the minimum of 3, the threshold is 3, and
        // not all answers are correct.
        assertEquals("3/5 3 0 60% true 3 false", mock.getPoints() + "/" + mock.getMaxPoints() + " " + mock.getAnsweredCount() + " "
                + mock.getSkippedCount() + " " + mock.getPercentage(false) + "% " + mock.isPassed() + " " + mock.getPassThreshold(false) + " " + mock.isAllCorrect(false));
        // Number 9 is in the group but not in the test, so the group counts three: question 0
        // right, question 1 wrong and question 2 open.
        assertEquals("3 1 1 1", mock.getGroups().get(0).getCounts().total + " " + mock.getGroups().get(0).getCounts().correct + " "
                + mock.getGroups().get(0).getCounts().incorrect + " " + mock.getGroups().get(0).getCounts().unsure);
        TestResult practice = new TestResult(qs, null, 0, true);
        // As a practice, 4 minus 3 answered gives 1 skipped, 2 of 3 answered correct is 67%, the
        // threshold is the 3 answered, and no groups gives an empty list.
        assertEquals("1 67% 3 0", practice.getSkippedCount() + " " + practice.getPercentage(true) + "% " + practice.getPassThreshold(true) + " " + practice.getGroups().size());
        qs.get(1).setChosenAnswer(null);
        // With question 1 open too, no answer is wrong, and open questions are ignored in ad hoc
        // mode, so all count as correct.
        assertTrue(new TestResult(qs, null, 0, true).isAllCorrect(true));
        // 3 points fall short of a minimum of 4.
        assertFalse(new TestResult(qs, null, 4, false).isPassed());
        TestResult empty = new TestResult(qs.subList(2, 3), null, 0, true);
        // Only the open question remains: 0 of 0 answered rounds to 0, and both thresholds are
        // floored to 1.
        assertEquals("0 1 1", empty.getPercentage(true) + " " + empty.getPassThreshold(true) + " " + empty.getPassThreshold(false));
    }
}

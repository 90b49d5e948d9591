/*
 * Robolectric tests drive one theme group from the "ON" test through its detail screen, the
 * read-only question viewer, the feedback practice and the coin limit. Each test first seeds
 * state: answers recorded through TestScoring, a stored continue-from position, the "coins"
 * preferences or the practice-count preference. It then starts an activity and moves to the next
 * one with AppTestSupport.follow. The helpers read the shown question from App's shared question
 * list and find answer buttons on the ViewPager's current page. So tap and page only work once a
 * question activity is showing.
 */
package cz.calbetix.test.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import app.test.stats.TestScoring;
import app.ui.PrefsStore;
import ca.calbetix.free.drivinglicence.R;
import cz.calbetix.test.AppTestSupport;
import cz.calbetix.test.app.App;
import cz.calbetix.test.model.AdHocTest;
import cz.calbetix.test.model.Group;
import cz.calbetix.test.model.GroupType;
import cz.calbetix.test.model.Question;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import session.SessionLimits;

@RunWith(RobolectricTestRunner.class)
public class GroupPracticeTest {

    /**
     * Indexed by the answer letter minus 'a', so "a" gives answerA and "e" gives answerE; the
     * order must match the letters.
     */
    private static final int[] ANSWERS = {R.id.answerA, R.id.answerB, R.id.answerC, R.id.answerD, R.id.answerE};

    /**
     * Builds a scoring report for a new "ON" test and takes its first THEME group. The tests use
     * this group's full name both as the stored continue-from key and as the GROUP_ID extra, so
     * both must come from here.
     */
    private static Group group() {
        return TestScoring.buildReport(App.getInstance().createTestFactory().createTest("ON"))
                .listByType(GroupType.THEME).get(0).getGroup();
    }

    /**
     * The test type is saved before the activity starts, so the screen opens under "ON".
     */
    private static QuestionGroupDetailActivity openGroup() {
        App.getInstance().saveTestType("ON");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        return AppTestSupport.start(QuestionGroupDetailActivity.class, new Intent().putExtra("GROUP_ID", group().getFullName()));
    }

    /**
     * Returns some letter other than the correct one: "b" when the correct answer is "a",
     * otherwise "a". This needs a question with at least two answers.
     */
    private static String wrong(Question q) {
        return "a".equals(q.getCorrectAnswer()) ? "b" : "a";
    }

    /**
     * Loads a new copy of the question, sets the chosen letter and records it as a one-item list,
     * so each call adds exactly one scored answer.
     */
    private static void answer(String number, boolean right) {
        Question q = App.getInstance().createQuestionFactory().loadQuestion(number);
        q.setChosenAnswer(right ? q.getCorrectAnswer() : wrong(q));
        TestScoring.recordAnswers(List.of(q));
    }

    /**
     * commit() writes the values at once, so SessionLimits reads them on its next call.
     */
    private static void coins(int count, long lastRefill) {
        App.getInstance().getSharedPreferences("coins", 0).edit().putInt("COINS", count).putLong("LAST_REFILL", lastRefill).commit();
    }

    /**
     * Finds the current page's fragment by the tag built from the pager id and the current
     * position. requireView throws if that page has no view yet.
     */
    private static View page(QuestionActivity a, int id) {
        int p = a.viewPager.getCurrentItem();
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + p).requireView().findViewById(id);
    }

    /**
     * The letter is mapped to a button through ANSWERS; a correct letter "c" taps ANSWERS[2],
     * which is answerC.
     */
    private static void tap(QuestionActivity a, boolean right) {
        Question q = App.getInstance().getQuestions().get(a.viewPager.getCurrentItem());
        page(a, ANSWERS[(right ? q.getCorrectAnswer() : wrong(q)).charAt(0) - 'a']).performClick();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Builds the row with no recycled view and reads its label text.
     */
    private static String label(ListView list, int row) {
        return text(list.getAdapter().getView(row, null, list), R.id.label);
    }

    /**
     * Checks that the latest dialog's negative button shows the given string before clicking it.
     * The idle afterwards runs any posted work before the caller follows.
     */
    private static void practiceAndDecline(QuestionGroupDetailActivity a, int label) {
        a.practice.performClick();
        TextView no = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(a.getString(label), no.getText().toString());
        no.performClick();
        AppTestSupport.idle();
    }

    /** Group detail: statistics, score labels, continue-from, a tapped question opens read-only. */
    @Test
    public void groupDetailShowsStatsAndOpensQuestion() {
        // One right and one wrong answer give these numbers: success 1 of 30 is shown as 3%, and
        // the rate 1 of 2 answered is 50%. Position 5 lies inside the list, so the continue-from
        // button is visible.
        answer("56", true);
        answer("57", false);
        PrefsStore.putContinueFromPosition(group().getFullName(), 5);
        QuestionGroupDetailActivity a = openGroup();
        assertEquals("Common Rules", a.title.getText().toString());
        assertEquals("30", text(a.totalCount, R.id.value));
        assertEquals("3%", text(a.successPct, R.id.value));
        assertEquals("50%", text(a.successRate, R.id.value));
        ListView list = a.questionList;
        // There are 31 rows for 30 questions, and rows 1 to 3 are questions 56, 57 and 58 with
        // their score labels. So row n shows question position n.
        assertEquals(31, list.getAdapter().getCount());
        assertEquals(a.getString(R.string.i_know), label(list, 1));
        assertEquals(a.getString(R.string.wrong), label(list, 2));
        assertEquals(a.getString(R.string.unknown), label(list, 3));
        assertEquals(View.VISIBLE, a.continueFromButton.getVisibility());

        // Row 3 opens question 58 titled "3/30". Answer A has no click listener, which is how
        // read-only is checked.
        list.performItemClick(null, 3, 3);
        ViewQuestionActivity v = (ViewQuestionActivity) AppTestSupport.follow(a);
        assertEquals("58", App.getInstance().getQuestions().get(v.viewPager.getCurrentItem()).getNumber());
        assertEquals(a.getString(R.string.question) + " 3/30", v.toolbar.getTitle().toString());
        assertFalse(page(v, R.id.answerA).hasOnClickListeners());
    }

    /** A question page with an image draws, as on a device, without its magnifier redrawing itself. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void questionWithImageDraws() {
        App.getInstance().saveTestType("ON");
        // Takes the second theme group, which holds question "4", the one with an image.
        Group road = TestScoring.buildReport(App.getInstance().createTestFactory().createTest("ON")).listByType(GroupType.THEME).get(1).getGroup();
        QuestionGroupDetailActivity a = AppTestSupport.start(QuestionGroupDetailActivity.class, new Intent().putExtra("GROUP_ID", road.getFullName()));
        // Adds one because list rows are offset by one from positions in the group's number array.
        int row = List.of(road.getQuestionNumbers()).indexOf("4") + 1;
        a.questionList.performItemClick(null, row, row);
        ViewQuestionActivity v = (ViewQuestionActivity) AppTestSupport.follow(a);
        View decor = v.getWindow().getDecorView();
        // Draws the whole window into a bitmap of its own size under native graphics. The test
        // passes if drawing returns and the image view is visible.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(View.VISIBLE, page(v, R.id.questionImage).getVisibility());
    }

    /** The continue-from button shows only for stored positions from 2 up to the last row. */
    @Test
    public void continueFromShowsOnlyInsideTheList() {
        // Each pair is a stored position and the expected visibility: 1 and 31 hide the button, 30
        // shows it. A new detail activity is opened for each case.
        for (int[] c : new int[][]{{1, View.INVISIBLE}, {30, View.VISIBLE}, {31, View.INVISIBLE}}) {
            PrefsStore.putContinueFromPosition(group().getFullName(), c[0]);
            assertEquals(c[1], openGroup().continueFromButton.getVisibility());
        }
    }

    /** Practice: a wrong answer keeps the page, a right one advances after 500 ms, the last evaluates. */
    @Test
    public void practiceRunsToEvaluation() {
        // The count is stored as the string "2" and limits the practice to two questions.
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit()
                .putString(App.getInstance().getString(R.string.practiceQuestionCount_key), "2").commit();
        QuestionGroupDetailActivity a = openGroup();
        a.practice.performClick();
        FeedbackQuestionActivity f = (FeedbackQuestionActivity) AppTestSupport.follow(a);
        List<Question> questions = App.getInstance().getQuestions();
        assertEquals(2, questions.size());

        // Two wrong taps leave the pager on page 0.
        tap(f, false);
        tap(f, false);
        AppTestSupport.idle();
        assertEquals(0, f.viewPager.getCurrentItem());
        tap(f, true);
        // After a right answer the page is still 0 at 400 ms and becomes 1 at 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, f.viewPager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, f.viewPager.getCurrentItem());
        tap(f, true);

        // The right answer on the last page finishes the practice and opens the evaluation. Coins
        // drop from the default 50 to 48 over these two questions.
        assertTrue(f.isFinishing());
        assertTrue(AppTestSupport.follow(f) instanceof TestEvaluationActivity);
        assertEquals(48, SessionLimits.getCoinCount());
        // Both questions end as CORRECT, even the first, which had two wrong taps before the right
        // one.
        for (Question q : questions) {
            assertEquals(GroupType.CORRECT, TestScoring.getGroupType(q.getNumber()));
        }
    }

    /** The toolbar's done action ends a practice early, recording the answers so far. */
    @Test
    public void doneActionEndsPractice() {
        // Sets a 3-question AdHocTest instance directly and starts the practice without the detail
        // screen.
        App.getInstance().setTestInstance(new AdHocTest(group(), 3).createInstance());
        FeedbackQuestionActivity f = AppTestSupport.start(FeedbackQuestionActivity.class);
        tap(f, false);
        // Runs the toolbar's evaluate action after one wrong tap; that answer is recorded as
        // INCORRECT.
        f.toolbar.getMenu().performIdentifierAction(R.id.lib_menu_evaluate, 0);
        assertTrue(f.isFinishing());
        assertTrue(AppTestSupport.follow(f) instanceof TestEvaluationActivity);
        assertEquals(GroupType.INCORRECT, TestScoring.getGroupType(App.getInstance().getQuestions().get(0).getNumber()));
    }

    /** With answered and unseen questions the practice dialog opens; its unseen row filters. */
    @Test
    public void practiceDialogFiltersUnseen() {
        // Of 30 questions one is right and one wrong, so 28 are unseen, and the trouble-makers row
        // is shown.
        answer("56", true);
        answer("57", false);
        QuestionGroupDetailActivity a = openGroup();
        a.practice.performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, d.findViewById(R.id.practice_setup_trouble_makers).getVisibility());
        // The unknown row starts a practice of exactly those 28 questions, each still UNKNOWN.
        d.findViewById(R.id.practice_setup_unknown).performClick();
        AppTestSupport.follow(a);
        assertEquals(28, App.getInstance().getQuestions().size());
        for (Question q : App.getInstance().getQuestions()) {
            assertEquals(GroupType.UNKNOWN, TestScoring.getGroupType(q.getNumber()));
        }
    }

    /** Too few coins: the purchase dialog offers a shorter practice; with none nothing starts. */
    @Test
    public void coinLimitOffersShorterPractice() {
        // The refill time is now, so no refill adds coins. With 5 coins, declining offers
        // coins_continue and starts a 5-question practice.
        coins(5, System.currentTimeMillis());
        QuestionGroupDetailActivity a = openGroup();
        assertEquals("5", text(a.coinsCard, R.id.coinsCount));
        practiceAndDecline(a, R.string.coins_continue);
        AppTestSupport.follow(a);
        assertEquals(5, App.getInstance().getQuestions().size());

        // With 0 coins, declining offers coins_wait and no activity is started.
        coins(0, System.currentTimeMillis());
        practiceAndDecline(a, R.string.coins_wait);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Coins refill one per full hour up to the maximum; spending stops at zero. */
    @Test
    public void coinsRefillAndSpend() {
        // With nothing stored the count is 50. With 10 coins 2.5 hours old, 2 full hours give 12.
        // The refill time moves forward by those 2 hours, keeping the half hour.
        long now = System.currentTimeMillis();
        long hour = 3600000;
        assertEquals(50, SessionLimits.getCoinCount());
        coins(10, now - 5 * hour / 2);
        assertEquals(12, SessionLimits.getCoinCount());
        assertEquals(now - hour / 2, App.getInstance().getSharedPreferences("coins", 0).getLong("LAST_REFILL", 0));
        // 48 coins plus 5 hours is capped at 50, and spending at 0 leaves 0.
        coins(48, now - 5 * hour);
        assertEquals(50, SessionLimits.getCoinCount());
        coins(0, now);
        SessionLimits.spendCoin();
        assertEquals(0, SessionLimits.getCoinCount());
    }
}

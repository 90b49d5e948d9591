/*
 * Robolectric tests of the scoring side: question scores kept in the question-score preferences,
 * the groups and pass chance that TestScoring builds from them for the ON test, AnswerCounts'
 * percentages and chart data, and VersionComparator's ordering. Scores are seeded straight into
 * preferences with score, and answered questions are built with 'a' as their correct answer.
 */
package app.test.stats;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import app.ui.VersionComparator;
import config.TestFactory;
import cz.calbetix.test.app.App;
import cz.calbetix.test.model.Group;
import cz.calbetix.test.model.GroupType;
import cz.calbetix.test.model.Question;
import cz.calbetix.test.view.DounatChartView;
import favourites.FavouritesStore;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoringRulesTest {

    private static SharedPreferences prefs(String name) {
        return App.getInstance().getSharedPreferences(name, 0);
    }

    /**
     * Writes one score for each given number in a single edit, so a test can place questions in a
     * band without answering them.
     */
    private static void score(float value, String... numbers) {
        SharedPreferences.Editor edit = prefs("question-score").edit();
        for (String number : numbers) {
            edit.putFloat(number, value);
        }
        edit.apply();
    }

    /**
     * A null chosen answer leaves the question unanswered, and 'b' or 'c' makes it wrong, as the
     * first test shows.
     */
    private static Question answered(String number, String chosen) {
        Question q = new Question();
        q.setNumber(number);
        q.setCorrectAnswer("a");
        q.setChosenAnswer(chosen);
        return q;
    }

    /**
     * The third expected value is checked against the chart's fail value and the fourth against
     * its not-sure value.
     */
    private static void assertCounts(GroupResult result, int total, int correct, int incorrect, int unsure) {
        DounatChartView.DonutData d = result.getCounts().toChartData();
        assertEquals(asList((float) total, (float) correct, (float) incorrect, (float) unsure),
                asList(d.getTotal(), d.getSuccess(), d.getFail(), d.getNotSure()));
    }

    /** recordAnswers moves the score (0.7 of the old one +/-0.3), getGroupType bands it; markSeen and clearStats. */
    @Test
    public void movingScoreBandsSeenAndClear() {
        // Question 1 goes from 0 to 0.3 and then to 0.7 times 0.3 plus 0.3, which is 0.51.
        // Question 2 goes to -0.3 and then to -0.21 plus 0.3, which is 0.09. Question 3 is
        // unanswered and gets no score, and question 4 stays at -0.3.
        TestScoring.recordAnswers(asList(answered("1", "a"), answered("2", "b"), answered("3", null), answered("4", "c")));
        TestScoring.recordAnswers(asList(answered("1", "a"), answered("2", "a")));
        // The default 42 makes a missing key fail plainly instead of reading as zero.
        assertEquals(0.51f, prefs("question-score").getFloat("1", 42f), 1e-6f);
        assertEquals(0.09f, prefs("question-score").getFloat("2", 42f), 1e-6f);
        assertFalse(prefs("question-score").contains("3"));
        // So 0.51 bands as correct, 0.09 as not sure, -0.3 as incorrect and no score as unknown.
        assertEquals(asList(GroupType.CORRECT, GroupType.NOT_SURE, GroupType.UNKNOWN, GroupType.INCORRECT),
                asList(TestScoring.getGroupType("1"), TestScoring.getGroupType("2"),
                        TestScoring.getGroupType("3"), TestScoring.getGroupType("4")));
        TestScoring.markSeen("1");
        assertTrue(prefs("question-seen").getLong("1", -1L) > 0);
        TestScoring.clearStats();
        assertEquals(GroupType.UNKNOWN, TestScoring.getGroupType("1"));
        assertTrue(prefs("question-seen").getAll().isEmpty());
    }

    /** buildReport's theme, ALL, STARRED, UNKNOWN and TROUBLE_MAKERS groups hold the right questions and counts. */
    @Test
    public void reportGroupsAndCounts() {
        // Three numbers at 0.5, two at -0.5 and one at 0.1, which the counts below read as 3
        // correct, 2 incorrect and 1 not sure. Number 62 is starred but unscored, so the starred
        // group totals 7 with the same counts.
        score(0.5f, "56", "57", "58");
        score(-0.5f, "59", "60");
        score(0.1f, "61");
        for (String n : new String[]{"56", "57", "58", "59", "60", "61", "62"}) {
            FavouritesStore.toggle(n);
        }
        TestReport report = TestScoring.buildReport(new TestFactory().createTest("ON"));
        assertEquals(2, report.listByType(GroupType.THEME).size());
        assertCounts(report.findGroupById("THEME/Common Rules"), 30, 3, 2, 1);
        // The ALL group spans both theme groups, so its total is taken from Road Rules instead of
        // being fixed.
        int all = 30 + report.findGroupById("THEME/Road Rules").getCounts().getTotal();
        assertCounts(report.findByType(GroupType.ALL), all, 3, 2, 1);
        assertCounts(report.findByType(GroupType.STARRED), 7, 3, 2, 1);
        assertCounts(report.findByType(GroupType.UNKNOWN), all - 6, 0, 0, 0);
        Group trouble = report.findByType(GroupType.TROUBLE_MAKERS).getGroup();
        // Trouble makers are the incorrect and not-sure questions, and the set comparison ignores
        // their order.
        assertEquals(new HashSet<>(asList("59", "60", "61")), new HashSet<>(asList(trouble.getQuestionNumbers())));
    }

    /** The pass chance title: quadratic up to 50 below the test's minimum, linear up to 100 above it. */
    @Test
    public void passChanceTitle() {
        var test = new TestFactory().createTest("ON");
        assertEquals("9", TestScoring.buildReport(test).getPassChance());
        Group[] groups = test.getGroups();
        // Scoring all of the first group 1 and all of the second 0 lifts the chance from 9 to 44,
        // and raising the second group to 0.1 lifts it to 60.
        score(1f, groups[0].getQuestionNumbers());
        score(0f, groups[1].getQuestionNumbers());
        assertEquals("44", TestScoring.buildReport(test).getPassChance());
        score(0.1f, groups[1].getQuestionNumbers());
        assertEquals("60", TestScoring.buildReport(test).getPassChance());
    }

    /** AnswerCounts' rounded percentages, the zero-correct branch and the chart's field order. */
    @Test
    public void answerCountsPercentsAndChart() {
        AnswerCounts counts = new AnswerCounts(7, 2, 0, 1);
        // 29 is 2 of 7 rounded from 28.57, and 67 matches 2 of 3 rounded from 66.67.
        assertEquals(29, counts.getCorrectPercent());
        assertEquals(67, counts.getSuccessPercent());
        DounatChartView.DonutData data = new AnswerCounts(9, 2, 1, 3).toChartData();
        // The constructor's third value comes out as not sure and its fourth as fail.
        assertEquals(asList(9f, 2f, 1f, 3f), asList(data.getTotal(), data.getSuccess(), data.getNotSure(), data.getFail()));
        AnswerCounts none = new AnswerCounts(5, 0, 2, 1);
        assertEquals(asList(0, 0), asList(none.getCorrectPercent(), none.getSuccessPercent()));
    }

    /** With its emptied delimiters VersionComparator parses whole numbers only and falls back to string order, also for equal numbers. */
    @Test
    public void versionComparator() {
        VersionComparator comparator = new VersionComparator();
        assertTrue(comparator.compare("10", "9") > 0);
        // The dot is not a delimiter, so 2.10 and 2.9 compare as strings and '1' sorts before '9'.
        assertTrue(comparator.compare("2.10", "2.9") < 0);
        assertTrue(comparator.compare("b", "a") > 0);
        assertEquals(0, comparator.compare("10", "10"));
    }
}

package result;

import app.test.stats.AnswerCounts;
import app.test.stats.GroupResult;

import cz.calbetix.test.model.Group;
import cz.calbetix.test.model.Question;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Points and answer counts of a test's questions, overall and per group.
 */
public class TestResult {

    private final List<Question> questions;
    private final Group[] groups;
    private final int minimumForSuccess;
    private final boolean adHoc;

    private int points;
    private int maxPoints;
    private int correctCount;
    private int answeredCount;

    /**
     * The totals are counted once here and do not follow later answers; only isAllCorrect and
     * getGroups read the questions again.
     */
    public TestResult(List<Question> questions, Group[] groups, int minimumForSuccess, boolean adHoc) {
        this.questions = questions;
        this.groups = groups;
        this.minimumForSuccess = minimumForSuccess;
        this.adHoc = adHoc;
        // E.g. points 2, 1, 1, 1 with the first and last correct give 3 of maxPoints 5.
        for (Question question : questions) {
            maxPoints += question.getPoints();
            if (question.isCorrect()) {
                points += question.getPoints();
                correctCount++;
            }
            // Right or wrong, an answered question counts here.
            if (!question.isUnanswered()) {
                answeredCount++;
            }
        }
    }

    public int getPoints() {
        return points;
    }

    public int getMaxPoints() {
        return maxPoints;
    }

    /**
     * Counts only answered questions.
     */
    public int getAnsweredCount() {
        return answeredCount;
    }

    /**
     * Only ad hoc tests show unanswered questions apart; in other tests they are simply wrong,
     * so this is 0.
     */
    public int getSkippedCount() {
        // E.g. 4 questions with 3 answered give 1 skipped.
        return adHoc ? questions.size() - answeredCount : 0;
    }

    /**
     * Rounded per cent of correct answers among the answered questions, or of points among the
     * maximum; 0 when there is nothing to divide by.
     */
    public long getPercentage(boolean ofQuestions) {
        // Zero over zero is NaN, which Math.round turns into 0. E.g. 2 correct of 3 answered gives
        // 67.
        return ofQuestions ? Math.round(100.0 * correctCount / answeredCount) : Math.round(100.0 * points / maxPoints);
    }

    public boolean isPassed() {
        return points >= minimumForSuccess;
    }

    /**
     * The bar chart's scale, so it is at least 1 even with nothing answered or no minimum.
     */
    public int getPassThreshold(boolean ofQuestions) {
        return Math.max(1, ofQuestions ? answeredCount : minimumForSuccess);
    }

    /**
     * In ad hoc tests unanswered questions do not count against this.
     */
    public boolean isAllCorrect(boolean adHoc) {
        for (Question question : questions) {
            if (!question.isCorrect() && !(adHoc && question.isUnanswered())) {
                return false;
            }
        }
        return true;
    }

    /**
     * A group's questions in this test are those whose number is in the group, which may hold
     * more numbers than were drawn.
     */
    public List<GroupResult> getGroups() {
        List<GroupResult> results = new ArrayList<>();
        if (groups == null) {
            return results;
        }
        for (Group group : groups) {
            // Questions are matched by number string; numbers of the group that are not in this
            // test add nothing.
            List<String> numbers = Arrays.asList(group.getQuestionNumbers());
            int total = 0;
            int correct = 0;
            int unanswered = 0;
            for (Question question : questions) {
                if (numbers.contains(question.getNumber())) {
                    total++;
                    if (question.isCorrect()) {
                        correct++;
                    } else if (question.isUnanswered()) {
                        unanswered++;
                    }
                }
            }
            results.add(new GroupResult(group, new AnswerCounts(total, correct, total - correct - unanswered, unanswered)));
        }
        return results;
    }
}

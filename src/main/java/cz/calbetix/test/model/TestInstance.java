/*
 * Holds the state of one run of a test: the loaded questions, the index of the current one, a time
 * value in milliseconds, the pass minimum, and flags for coin use and ad hoc runs.
 * AbstractTest.createInstance fills the flags, minimum and time through setters after
 * construction. Unlike Test, it is not Serializable. Every field takes part in equals and
 * hashCode, and Question and Group don't override equals. Two instances therefore match only when
 * they hold the same Question and Group objects.
 */
package cz.calbetix.test.model;

import java.util.Arrays;
import java.util.List;

public class TestInstance  {

    List<Question> questions;
    /**
     * Index into questions. Neither the constructor nor the setter checks its range.
     */
    int currentQuestion = 0;
    boolean consumesCoins;
    boolean adHoc;

    int minimumForSuccess;
    /**
     * Milliseconds, set to the full time limit at creation. It is 0 for ad hoc tests, whose time
     * limit is 0.
     */
    private long timeToEnd = 0;
    /**
     * Null when the instance is built with the two-argument constructor.
     */
    Group[] groups;

    public TestInstance(List<Question> questions, int currentQuestion) {
        this(questions, currentQuestion, null);
    }

    public TestInstance(List<Question> questions, int currentQuestion, Group[] groups) {
        this.questions = questions;
        this.currentQuestion = currentQuestion;
        this.groups = groups;
    }

    /**
     * Lets a subclass refuse equality. equals asks the other object too, which keeps the check
     * symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof TestInstance;
    }

    public int getCurrentQuestion() {
        return this.currentQuestion;
    }

    public Group[] getGroups() {
        return this.groups;
    }

    public int getMinimumForSuccess() {
        return this.minimumForSuccess;
    }

    public List<Question> getQuestions() {
        return this.questions;
    }

    /**
     * Combines the same fields equals compares, using multiplier 59. A true flag adds 79, a false
     * flag adds 97, and a null question list adds 43.
     */
    public int hashCode() {
        int result = 1;
        result = result * 59 + (isAdHoc() ? 79 : 97);
        result = result * 59 + (isConsumesCoins() ? 79 : 97);
        result = result * 59 + getMinimumForSuccess();
        result = result * 59 + getCurrentQuestion();
        long $timeToEnd = getTimeToEnd();
        // Folds the long into an int by XORing its high and low 32 bits.
        result = result * 59 + (int) ($timeToEnd >>> 32 ^ $timeToEnd);
        List<Question> $questions = getQuestions();
        result = result * 59 + ($questions == null ? 43 : $questions.hashCode());
        // deepHashCode gives 0 for a null array and otherwise uses each Group's identity hash.
        result = result * 59 + Arrays.deepHashCode(getGroups());
        return result;
    }

    public long getTimeToEnd() {
        return this.timeToEnd;
    }

    public boolean isAdHoc() {
        return this.adHoc;
    }

    public boolean isConsumesCoins() {
        return this.consumesCoins;
    }

    public void setAdHoc(boolean adHoc) {
        this.adHoc = adHoc;
    }

    public void setConsumesCoins(boolean consumesCoins) {
        this.consumesCoins = consumesCoins;
    }

    public void setCurrentQuestion(int currentQuestion) {
        this.currentQuestion = currentQuestion;
    }

    public void setMinimumForSuccess(int minimumForSuccess) {
        this.minimumForSuccess = minimumForSuccess;
    }

    public void setTimeToEnd(long timeToEnd) {
        this.timeToEnd = timeToEnd;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TestInstance)) return false;
        TestInstance other = (TestInstance) o;
        if (!other.canEqual(this)) return false;
        if (this.isAdHoc() != other.isAdHoc()) return false;
        if (this.isConsumesCoins() != other.isConsumesCoins()) return false;
        if (this.getMinimumForSuccess() != other.getMinimumForSuccess()) return false;
        if (this.getCurrentQuestion() != other.getCurrentQuestion()) return false;
        if (this.getTimeToEnd() != other.getTimeToEnd()) return false;
        java.util.List<Question> this$questions = this.getQuestions();
        java.util.List<Question> other$questions = other.getQuestions();
        // List equality calls Question.equals, which is identity because Question doesn't override
        // it.
        if (this$questions == null ? other$questions != null : !this$questions.equals(other$questions)) return false;
        // deepEquals treats two null arrays as equal. Otherwise the groups match only when each
        // position holds the same Group object.
        if (!Arrays.deepEquals(this.getGroups(), other.getGroups())) return false;
        return true;
    }
}

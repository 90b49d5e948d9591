package score;

import cz.calbetix.test.app.App;
import cz.calbetix.test.model.Question;

/**
 * Points of the current test, as stored in the mock history.
 */
public class ScoreTracker {

    /**
     * One eager instance; the class keeps no state.
     */
    private static final ScoreTracker INSTANCE = new ScoreTracker();

    private ScoreTracker() {
    }

    public static ScoreTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Sum of the points of the correctly answered questions of App's current test.
     */
    public int getScore() {
        // Summed anew on every call, so it follows answers changed since the last call.
        int score = 0;
        for (Question question : App.getInstance().getQuestions()) {
            if (question.isCorrect()) {
                score += question.getPoints();
            }
        }
        return score;
    }
}

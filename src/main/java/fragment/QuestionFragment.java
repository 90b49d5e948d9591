package fragment;

import app.ui.PurchaseDialogs;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.app.App;
import cz.calbetix.test.model.Question;

import session.SessionLimits;

/**
 * Practice page: an answer is marked right or wrong at once with the explanation, and a wrong one
 * can be replaced until the correct answer is chosen.
 */
public class QuestionFragment extends BaseQuestionFragment {

    @Override
    protected int getAnswerColorAttr(Question question, String letter) {
        // Only the chosen row is coloured; the others keep the default colour.
        if (!letter.equals(question.getChosenAnswer())) {
            return 0;
        }
        return question.isCorrect() ? R.attr.colorChartSuccess : R.attr.colorChartFail;
    }

    @Override
    protected boolean isExplanationShown(Question question) {
        // Any answer, right or wrong, shows the explanation.
        return !question.isUnanswered();
    }

    /**
     * The first answer on a question spends one coin in tests that consume coins, unless the full
     * version is installed; retries after a wrong answer are free.
     */
    @Override
    protected void onAnswerClicked(String letter) {
        Question question = getQuestion();
        // Once answered correctly the page is done, so further taps are ignored.
        if (question.isCorrect()) {
            return;
        }
        // Checked before super.onAnswerClicked stores the choice. Afterwards isUnanswered would be
        // false, and no first answer would cost a coin.
        if (question.isUnanswered() && App.getInstance().getTestInstance().isConsumesCoins() && !PurchaseDialogs.isFullVersion()) {
            SessionLimits.spendCoin();
        }
        super.onAnswerClicked(letter);
    }
}

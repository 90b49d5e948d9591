package question;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.model.Question;

import fragment.BaseQuestionFragment;

/**
 * Read-only page: shows the correct answer, a wrong chosen answer and the explanation; nothing can
 * be tapped.
 */
public class ViewQuestionFragment extends BaseQuestionFragment {

    @Override
    protected int getAnswerColorAttr(Question question, String letter) {
        // Checked first, so a correct chosen answer shows as success, not fail.
        if (letter.equals(question.getCorrectAnswer())) {
            return R.attr.colorChartSuccess;
        }
        return letter.equals(question.getChosenAnswer()) ? R.attr.colorChartFail : 0;
    }

    @Override
    protected boolean isExplanationShown(Question question) {
        return true;
    }

    @Override
    protected boolean isAnswerable() {
        // No answer can be chosen on this page.
        return false;
    }
}

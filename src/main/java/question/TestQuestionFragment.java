package question;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.model.Question;

import fragment.BaseQuestionFragment;

/**
 * Mock exam page: the chosen answer is marked without telling right from wrong and can be changed.
 */
public class TestQuestionFragment extends BaseQuestionFragment {

    @Override
    protected int getAnswerColorAttr(Question question, String letter) {
        // Right and wrong choices get the same colour, and the default isAnswerable lets the
        // choice change.
        return letter.equals(question.getChosenAnswer()) ? R.attr.colorChartNotSure : 0;
    }

    @Override
    protected boolean isExplanationShown(Question question) {
        // Never shown during the exam.
        return false;
    }
}

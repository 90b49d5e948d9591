/*
 * Shows questions read-only through ViewQuestionFragment with navigation disabled; answer and
 * finish callbacks are accepted and ignored.
 */
package cz.calbetix.test.activity;

import androidx.fragment.app.Fragment;

import question.ViewQuestionFragment;

public class ViewQuestionActivity extends QuestionActivity {

    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        return ViewQuestionFragment.class;
    }

    @Override
    protected boolean isNavigationEnabled() {
        return false;
    }

    @Override
    public void onAnswer(String answer, int pos) {
    }

    @Override
    public void onFinishTest() {
    }
}

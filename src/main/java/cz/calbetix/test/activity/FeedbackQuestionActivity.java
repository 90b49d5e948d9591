/*
 * Runs a test in which a correct answer moves on by itself and a correct answer on the last
 * question ends the test. A wrong answer leaves the user on the same page. Every exit records the
 * answers through TestScoring first. The done action, stepper completion and the last correct
 * answer open the evaluation screen. Back asks for confirmation and then leaves without
 * evaluating.
 */
package cz.calbetix.test.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.app.App;
import cz.calbetix.test.model.Question;

import app.test.stats.TestScoring;

import dialog.ConfirmDialog;

import app.ui.ToolbarHelper;

import fragment.QuestionFragment;

public class FeedbackQuestionActivity extends QuestionActivity {
    /**
     * Records the answers, then runs the inherited back behaviour directly, which skips the
     * confirmation dialog set up in onBackPressed below.
     */
    private void finishTestAndExit() {
        TestScoring.recordAnswers(App.getInstance().getQuestions());
        super.onBackPressed();
    }

    private void finishAndEvaluate() {
        // finish only takes effect after this callback returns, so scoring and starting the
        // evaluation screen still run.
        finish();
        TestScoring.recordAnswers(App.getInstance().getQuestions());
        Intent intent = new Intent(this, TestEvaluationActivity.class);
        startActivity(intent);
    }

    @Override
    public void onAnswer(String answer, int currentQuestion) {
        Question question = App.getInstance().getQuestions().get(currentQuestion);
        String correctAnswer = question.getCorrectAnswer();

        // Example with 20 questions: a correct answer on index 19 gives 20 and goes to evaluation,
        // while a correct answer on index 5 stores 6 and shows page 6 after the scheduled delay.
        if (answer.equals(correctAnswer)) {
            int nextQuestion = currentQuestion + 1;
            if (nextQuestion == App.getInstance().getQuestions().size()) {
                finishAndEvaluate();
            } else {
                // The index is stored at once, before the delayed page change actually happens.
                App.getInstance().setQuestionIndex(nextQuestion);
                scheduleShowPage(nextQuestion);
            }
        }
    }

    @Override
    public void onFinishTest() {
        finishAndEvaluate();
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        return QuestionFragment.class;
    }

    @Override
    protected boolean isNavigationEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Confirming the dialog calls finishTestAndExit; cancelling keeps the test open.
        new ConfirmDialog(this,
                getString(R.string.finish_test_question_title),
                getString(R.string.finish_test_question),
                this::finishTestAndExit).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The toolbar done action ends the test the same way as the stepper's completion.
        ToolbarHelper.setupDoneAction(toolbar, this::onFinishTest);
    }
}

/*
 * Runs a timed test on top of QuestionActivity. An answer advances to the next unanswered
 * question; when none lie ahead, the user is asked to evaluate, with a different prompt if earlier
 * questions are still blank. A CountDownTimer started on each resume counts down App's remaining
 * time, writes it back every second and shows it in the toolbar subtitle; the timer is cancelled
 * on pause. Evaluating, whether by confirmation, by the done action or on timeout, records answers
 * through TestScoring and opens TestEvaluationActivity. Leaving via back records answers without
 * evaluating.
 */
package cz.calbetix.test.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.fragment.app.Fragment;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.app.App;
import cz.calbetix.test.model.Question;

import app.test.stats.MockHistory;
import app.test.stats.TestScoring;

import dialog.ConfirmDialog;
import dialog.TimeoutDialog;

import score.ScoreTracker;

import question.TestQuestionFragment;

import app.ui.ToolbarHelper;

public class TestQuestionActivity extends QuestionActivity {

    private CountDownTimer countDownTimer;

    private boolean hasUnansweredQuestions() {
        for (Question q : App.getInstance().getQuestions())
            if (q.getChosenAnswer() == null)
                return true;

        return false;
    }

    private boolean isNotPremium() {
        return !App.getInstance().getTestInstance().isConsumesCoins();
    }

    /**
     * super.onBackPressed bypasses this class's override, which would otherwise show the same
     * confirmation again.
     */
    private void finishTestAndExit() {
        TestScoring.recordAnswers(App.getInstance().getQuestions());
        super.onBackPressed();
    }

    /**
     * Returns true when no question after pos is unanswered, and false after moving App's index to
     * the first one that is. With five questions, pos 1 and question 3 blank, the index becomes 3
     * and false is returned; pos 4 skips the loop and returns true.
     */
    private boolean moveToNextUnanswered(int pos) {
        for (int i = pos + 1; i < App.getInstance().getQuestions().size(); i++) {
            Question q = App.getInstance().getQuestions().get(i);
            if (q.getChosenAnswer() == null) {
                App.getInstance().setQuestionIndex(i);
                return false;
            }
        }

        return true;
    }

    /**
     * Answers are recorded, and a history entry with the current score is added only when the test
     * instance does not consume coins, before the evaluation screen starts. finish is requested
     * first, so this activity is not kept behind it.
     */
    private void finishEvaluation() {
        finish();
        TestScoring.recordAnswers(App.getInstance().getQuestions());
        if (isNotPremium()) {
            MockHistory.addEntry(App.getInstance().consumeTestType(), ScoreTracker.getInstance().getScore());
        }
        startActivity(new Intent(this, TestEvaluationActivity.class));
    }

    private void showEvaluateDialog() {
        new ConfirmDialog(this, getString(R.string.evaluate_now_dialog_title),
                getString(R.string.evaluate_now_dialog_text), () -> finishEvaluation()).show();
    }

    private void showNotFilledQuestionsDialog() {
        new ConfirmDialog(this, getString(R.string.evaluate_now_dialog_title),
                getString(R.string.evaluate_now_dialog_not_filled_questions), () -> finishEvaluation(),
                () -> goToFirstUnanswered()).show();
    }

    /**
     * Only moves the pager; if every question is answered, nothing happens.
     */
    private void goToFirstUnanswered() {
        for (int i = 0; i < App.getInstance().getQuestions().size(); i++) {
            Question question = App.getInstance().getQuestions().get(i);
            if (question.getChosenAnswer() == null) {
                viewPager.setCurrentItem(i);
                return;
            }
        }
    }

    private void startTestTimer() {
        long millisInFuture = App.getInstance().getTimeRemaining();
        // A remaining time of zero starts no timer.
        if (millisInFuture == 0)
            return;

        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick writes the remaining time to App, where startTestTimer reads it when
                // it next runs and getSubtitle formats it.
                App.getInstance().setTimeRemaining(millisUntilFinished);
                Question question = App.getInstance().getQuestions().get(viewPager.getCurrentItem());
                toolbar.setSubtitle(getSubtitle(question));
            }

            @Override
            public void onFinish() {
                toolbar.setSubtitle(getString(R.string.time_timeout));
                new TimeoutDialog(TestQuestionActivity.this, getString(R.string.timeout_dialog_title),
                        getString(R.string.timeout_dialog_text)) {
                    @Override
                    public void onTimeout() {
                        finishEvaluation();
                    }
                }.show();
            }
        };
        countDownTimer.start();
    }

    /**
     * Minutes are not wrapped into hours: 125400 ms is 125 s, giving 2:05, and 3900000 ms gives
     * 65:00. Seconds under 10 get a leading zero.
     */
    private String formatRemainingTime(long millis) {
        int seconds = (int) (millis / 1000);
        int minutes = seconds / 60;
        seconds = seconds % 60;

        if (seconds < 10) {
            return minutes + ":0" + seconds;
        }

        return minutes + ":" + seconds;
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        return TestQuestionFragment.class;
    }

    @Override
    protected String getSubtitle(Question question) {
        String subtitle = super.getSubtitle(question);
        if (countDownTimer == null)
            return subtitle;

        // With a timer, the parent subtitle and the clock are joined by a bar, or the clock stands
        // alone when the parent returns null.
        return (subtitle == null ? "" : subtitle + " | ") + formatRemainingTime(App.getInstance().getTimeRemaining());
    }

    @Override
    protected boolean isNavigationEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        new ConfirmDialog(this, getString(R.string.finish_test_question_title),
                getString(R.string.finish_test_question), () -> finishTestAndExit()).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarHelper.setupDoneAction(toolbar, this::onFinishTest);
    }

    @Override
    public void onAnswer(String answer, int pos) {
        // Reaching the end with earlier questions blank offers evaluation or a jump to the first
        // blank one. Otherwise the pager is scheduled to show the index that moveToNextUnanswered
        // just set.
        if (moveToNextUnanswered(pos)) {
            if (hasUnansweredQuestions()) {
                showNotFilledQuestionsDialog();
            } else {
                showEvaluateDialog();
            }
        } else
            scheduleShowPage(App.getInstance().getQuestionIndex());
    }

    @Override
    public void onFinishTest() {
        if (hasUnansweredQuestions()) {
            showNotFilledQuestionsDialog();
        } else {
            showEvaluateDialog();
        }
    }

    @Override
    protected void onPause() {
        // Cancelling before super.onPause stops ticks while the parent saves the current test.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume, which has already called loadCurrentTest, so the remaining
        // time is read after that load.
        startTestTimer();
    }
}

/*
 * Shows the mock-exam tab: the current test's question count, time limit and pass points, the
 * stats of past mock tests with a pass chance and a score chart, and a button that starts a new
 * test. updateSummary rebuilds all of it from App's current test type, both on view creation and
 * on each type-change broadcast, so ButterKnife must have bound the views in onCreateView first.
 * Starting a test builds a new test instance inside a ProgressTask, stores it on App and then
 * opens TestQuestionActivity.
 */
package cz.calbetix.test.fragment.tab;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.activity.TestQuestionActivity;
import cz.calbetix.test.app.App;
import cz.calbetix.test.model.Test;
import cz.calbetix.test.view.LabeledValueView;
import cz.calbetix.test.view.MyChartView;

import app.test.stats.MockHistory;
import app.test.stats.TestScoring;

import app.ui.ProgressTask;
import app.ui.ShareHelper;

public class ExamTabFragment extends BaseTabFragment {

    @BindView(R.id.questionCount)
    LabeledValueView questionCount;
    @BindView(R.id.time)
    LabeledValueView time;
    @BindView(R.id.pointsNeeded)
    LabeledValueView pointsNeeded;
    @BindView(R.id.startTest)
    Button startTest;
    @BindView(R.id.shareButton)
    Button shareButton;
    @BindView(R.id.myChartView)
    MyChartView myChartView;
    @BindView(R.id.historyCount)
    LabeledValueView historyCount;
    @BindView(R.id.historySuccess)
    LabeledValueView historySuccess;
    @BindView(R.id.historyFailed)
    LabeledValueView historyFailed;
    @BindView(R.id.historyChance)
    LabeledValueView historyChance;
    @BindView(R.id.mockTestSubtitle)
    TextView mockTestSubtitle;
    @BindView(R.id.mockTestSummary)
    View mockTestSummary;

    public static Fragment newInstance() {
        return new ExamTabFragment();
    }

    void onStartTestClick(View self) {
        confirmStartTest();
    }

    void onShareClick(View self) {
        ShareHelper.buildShareCard(getActivity(), myChartView);
    }

    private void showChart(Test test,MockHistory.HistoryStats stats) {
        float[] values = stats.getValues();

        // With no history values the chart is hidden instead of being drawn empty.
        boolean hasData = values.length > 0;

        if (!hasData) {
            myChartView.setVisibility(View.GONE);
        } else {
            // The chart scale runs up to the test's maximum points, with its pass threshold
            // marked.
            myChartView.setMaxValue(test.getMaxPoints());
            myChartView.setMinimumForSuccess(test.getMinimumForSuccess());
            myChartView.setData(values);
            myChartView.setVisibility(View.VISIBLE);
        }

        // The share button copies the chart's visibility, so sharing is offered only while a chart
        // with data is shown.
        shareButton.setVisibility(myChartView.getVisibility());
    }

    private void startQuestionTest() {
        Test test = App.getInstance().createTestFactory().createTest(App.getInstance().consumeTestType());
        // The instance is stored on App before the activity starts, and the Intent carries no
        // extras.
        App.getInstance().setTestInstance(test.createInstance());
        startActivity(new Intent(getContext(), TestQuestionActivity.class));
    }

    /**
     * Test creation and the activity start run from the ProgressTask's runTask, not directly in
     * the click handler.
     */
    private void confirmStartTest() {
        new ProgressTask(getActivity()) {

            @Override
            protected void runTask() {
                startQuestionTest();
            }
        }.execute((Void[]) null);
    }

    private void updateSummary() {
        Test test = App.getInstance().createTestFactory().createTest(App.getInstance().consumeTestType());
        MockHistory.HistoryStats stats = MockHistory.loadStats(App.getInstance().consumeTestType());

        int questionSize = test.createInstance().getQuestions().size();
        // A time limit of 0 shows as "-"; any other value shows as its number, so 30 gives "30".
        String timeString = test.getTimeLimit() == 0 ? "-" : test.getTimeLimit() + "";
        // The points read as the minimum over the maximum, so 43 of 50 gives "43/50".
        String points = test.getMinimumForSuccess() + "/" + test.getMaxPoints();
        int historySize = stats.getSize();

        // With any history, the test facts go into the subtitle string and the separate summary
        // block is hidden. With no history, the subtitle is cleared and the block shows the facts.
        if (historySize > 0) {
            mockTestSubtitle.setText(getString(R.string.mock_test_summary, questionSize, timeString, points));
            mockTestSummary.setVisibility(View.GONE);
        } else {
            mockTestSubtitle.setText(null);
            mockTestSummary.setVisibility(View.VISIBLE);
            questionCount.setValue(questionSize);
            time.setValue(timeString);
            pointsNeeded.setValue(points);
        }

        // The listeners are reassigned on every refresh, and each call replaces the previous one.
        startTest.setOnClickListener(this::onStartTestClick);
        shareButton.setOnClickListener(this::onShareClick);

        historyCount.setValue(historySize);
        // With no history, the pass and fail counts show "-" instead of 0.
        historySuccess.setValue(historySize == 0 ? "-" : "" + stats.getPassCount());
        historyFailed.setValue(historySize == 0 ? "-" : "" + stats.getFailCount());
        historyChance.setValue(TestScoring.buildReport(test).getPassChance() + "%");

        showChart(test,stats);
    }

    @Override
    protected void onTestTypeChanged() {
        updateSummary();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The first fill happens here, once the fields bound in onCreateView exist.
        updateSummary();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tab_mock, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

}

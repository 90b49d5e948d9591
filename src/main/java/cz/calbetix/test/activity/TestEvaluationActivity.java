/*
 * Shows the result of the current test: a summary card on top with percentage, bar chart, points
 * or count, groups and toggle buttons, above a list of all or only the wrong questions. The card
 * is inflated as a non-selectable header of questionList and bound into HeaderViews, apart from
 * the activity's own bound fields. Each onResume loads the saved test, evaluates it and redraws
 * everything. The ad-hoc flag of the current TestInstance switches between a points view and an
 * answered-questions view. Tapping a question sets its index in App and opens
 * ViewQuestionActivity.
 */
package cz.calbetix.test.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.calbetix.free.drivinglicence.R;

import adapter.QuestionListAdapter;

import app.ui.AdManager;
import app.ui.ThemeHelper;
import app.ui.ToolbarHelper;

import cz.calbetix.test.app.App;
import cz.calbetix.test.model.Question;
import cz.calbetix.test.view.BarChartView;

import java.util.ArrayList;
import java.util.List;

import result.ResultHelper;
import result.GroupListAdapter;
import result.TestResult;

public class TestEvaluationActivity extends Activity {

	/**
	 * Holds views from the header card and not from the activity layout, so it is bound on its own
	 * in setupHeader.
	 */
	static class HeaderViews {
		@BindView(R.id.summaryPercentage)
		TextView summaryPercentage;
		@BindView(R.id.barChart)
		cz.calbetix.test.view.BarChartView barChart;
		@BindView(R.id.pointsOrCount)
		TextView pointsOrCount;
		@BindView(R.id.pointsOrCountLabel)
		TextView pointsOrCountLabel;
		@BindView(R.id.groupsHeadline)
		TextView groupsHeadline;
		@BindView(R.id.groupsList)
		LinearLayout groupsListLinearLayout;
		@BindView(R.id.allQuestionsTitle)
		RelativeLayout allQuestionsTitle;
		@BindView(R.id.wrongQuestionsTitle)
		RelativeLayout wrongQuestionsTitle;
		@BindView(R.id.showAll)
		Button showAll;
		@BindView(R.id.showWrong)
		Button showWrong;
	}

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.questionList)
	ListView questionList;

	/**
	 * Created at once so that the ButterKnife binding has an object whose fields it can fill.
	 */
	HeaderViews headerViews = new HeaderViews();

	private void showResult(TestResult result) {
		// Ad-hoc tests are scored by answered questions rather than points, and the percentage,
		// threshold and labels follow this flag.
		final boolean switchPointsAndCount = App.getInstance().getTestInstance().isAdHoc();
		long resultPercentage = result.getPercentage(switchPointsAndCount);

		showSummary(result, switchPointsAndCount, resultPercentage);
		showPointsOrCount(result, switchPointsAndCount);
		showGroups(result);
		showTitle(result, switchPointsAndCount, resultPercentage);
		showToggleButtons(result, switchPointsAndCount);
	}

	private void showGroups(TestResult result) {
		// With no groups, both the headline and the list are hidden.
		boolean showGroups = result.getGroups().size() > 0;
		headerViews.groupsHeadline.setVisibility(showGroups ? View.VISIBLE : View.GONE);
		headerViews.groupsListLinearLayout.setVisibility(showGroups ? View.VISIBLE : View.GONE);
		if (showGroups) {
			// Clears old rows, because this runs on every resume and would otherwise add the rows
			// again.
			headerViews.groupsListLinearLayout.removeAllViews();
			Adapter adapter = new GroupListAdapter(this, result.getGroups());
			// Rows are added to a plain LinearLayout inside the header by calling getView for each
			// position, with no view to recycle.
			for (int i = 0; i < adapter.getCount(); i++) {
				headerViews.groupsListLinearLayout.addView(adapter.getView(i, null, headerViews.groupsListLinearLayout));
			}
		}
	}

	private void showPointsOrCount(TestResult result, boolean pointsOrCount) {
		// Ad-hoc mode shows how many questions were answered; otherwise it shows the points.
		headerViews.pointsOrCount.setText(Integer.toString(pointsOrCount ? result.getAnsweredCount() : result.getPoints()));

		if (pointsOrCount) {
			// The plural form of the label follows the count; with skipped questions, the skipped
			// text and a space come first.
			String questionsLabel = getResources().getQuantityString(R.plurals.questions, result.getAnsweredCount());
			if (result.getSkippedCount() > 0) {
				String plusSkip =
					getResources().getQuantityString(R.plurals.plus_n_skipped, result.getSkippedCount(), result.getSkippedCount());
				headerViews.pointsOrCountLabel.setText(plusSkip + " " + questionsLabel);
			} else {
				headerViews.pointsOrCountLabel.setText(questionsLabel);
			}
		} else {
			headerViews.pointsOrCountLabel
				.setText(getResources().getQuantityString(R.plurals.points, result.getPoints()));
		}
	}

	private void showSummary(TestResult result, boolean ofQuestions, long resultPercentage) {
		int resultColor = ResultHelper.getResultColor(this, result.isPassed(), ofQuestions);
		headerViews.summaryPercentage.setText(resultPercentage + "%");
		headerViews.summaryPercentage.setTextColor(resultColor);

		// The bar always plots points against maximum points; only the pass threshold depends on
		// the mode.
		headerViews.barChart.setDataAnimate(new BarChartView.BarData(
			result.getPoints(),
			result.getMaxPoints(),
			result.getPassThreshold(ofQuestions),
			result.getPassThreshold(ofQuestions),
			resultColor
			));
	}

	private void showTitle(TestResult result, boolean adHoc, long resultPercentage) {
		if (result.isPassed()) {
			toolbar.setTitle(getString(R.string.well_done));
		} else {
			toolbar.setTitle(getString(R.string.try_it_better));
		}

		if (adHoc) {
			// In ad-hoc mode the percentage sets the title instead of pass or fail: above 95 well
			// done, below 70 try better, anything from 70 to 95 (e.g. 80) could be better.
			if (resultPercentage > 95) {
				toolbar.setTitle(getString(R.string.well_done));
			} else if (resultPercentage < 70) {
				toolbar.setTitle(R.string.try_it_better);
			} else {
				toolbar.setTitle(R.string.it_could_be_better);
			}
		}
	}

	private void showToggleButtons(TestResult result, boolean adHoc) {
		// Both buttons show again first, since a resume may bring a changed result.
		headerViews.showAll.setVisibility(View.VISIBLE);
		headerViews.showWrong.setVisibility(View.VISIBLE);
		// All correct shows every question and hides showWrong. With some points or skips, the
		// wrong list shows and both buttons stay. With zero points and no skips, the wrong list
		// shows and showAll is hidden.
		if (result.isAllCorrect(adHoc)) {
			showAllQuestions(adHoc);
			headerViews.showWrong.setVisibility(View.GONE);
		} else if (result.getPoints() != 0 || result.getSkippedCount() != 0) {
			showWrongQuestions(adHoc);
		} else {
			showWrongQuestions(adHoc);
			headerViews.showAll.setVisibility(View.GONE);
		}
	}

	private List<Question> filterQuestions(List<Question> questions, boolean adHoc) {
		ArrayList<Question> filtered = new ArrayList<>();
		for (Question question : questions) {
			if (matchesFilter(question, adHoc)) {
				filtered.add(question);
			}
		}
		return filtered;
	}

	/**
	 * Linear search by number over the current test; a number that is not found falls back to the
	 * first question.
	 */
	private int indexOfQuestion(String questionNumber) {
		List<Question> questions = App.getInstance().getQuestions();
		for (int i = 0; i < questions.size(); i++) {
			if (questionNumber.equals(questions.get(i).getNumber())) {
				return i;
			}
		}
		return 0; // if not found
	}

	private void setupHeader() {
		View view = getLayoutInflater().inflate(R.layout.result_summary_card, null);
		// The header is added in onCreate, before any adapter is set in onResume. Because it takes
		// list position 0, the item positions are shifted by one.
		questionList.addHeaderView(view, null, false);
		// Fills the HeaderViews fields from the inflated card through the generated binding class.
		ButterKnife.bind(headerViews, view);

		if (toolbar != null) {
			toolbar.setTitle(R.string.Evaluation);
			ToolbarHelper.setupToolbar(toolbar, this);
			ToolbarHelper.setupBackNavigation(toolbar, this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ThemeHelper.INSTANCE.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_evaluation);
		// Must run before setupHeader, which needs questionList and toolbar to be bound.
		ButterKnife.bind(this);
		setupHeader();
		AdManager.showAds(this);
	}

	@Override
	protected void onPause() {
		App.getInstance().saveCurrentTest();
		super.onPause();
	}

	@Override
	protected void onResume() {
		App.getInstance().loadCurrentTest();
		// Evaluates after loading, so returning from a question shows the updated result.
		TestResult result = ResultHelper.evaluate();
		showResult(result);
		super.onResume();
	}

	private boolean matchesFilter(Question question, boolean adHoc) {
		if (adHoc) {
			// In ad-hoc mode, wrong means answered and incorrect, so unanswered questions are left
			// out; otherwise every question that is not correct is kept.
			return !question.isUnanswered() && !question.isCorrect();
		}
		return !question.isCorrect();
	}

	private void onQuestionClicked(AdapterView<?> adapterView, View view, int position, long id) {
		// Uses the row's tag, read as a question number, instead of position, which the header
		// shifts by one.
		String questionNumber = (String) view.getTag();
		App.getInstance().setQuestionIndex(indexOfQuestion(questionNumber));

		Intent intent = new Intent(this, ViewQuestionActivity.class);
		startActivity(intent);
	}

	private void onShowWrongClicked(boolean ofQuestions, View view) {
		showWrongQuestions(ofQuestions);
	}

	private void onShowAllClicked(boolean ofQuestions, View view) {
		showAllQuestions(ofQuestions);
	}

	private void showQuestions(List<Question> questions) {
		questionList.setAdapter(new QuestionListAdapter(this, questions, false));
		questionList.setOnItemClickListener(this::onQuestionClicked);
	}

	private void showAllQuestions(boolean ofQuestions) {
		headerViews.allQuestionsTitle.setVisibility(View.VISIBLE);
		headerViews.wrongQuestionsTitle.setVisibility(View.GONE);
		showQuestions(App.getInstance().getQuestions());
		// Each list mode wires the other button and carries the ad-hoc flag forward, so the toggle
		// keeps the same filter.
		headerViews.showWrong.setOnClickListener(view -> onShowWrongClicked(ofQuestions, view));
	}

	private void showWrongQuestions(boolean ofQuestions) {
		headerViews.allQuestionsTitle.setVisibility(View.GONE);
		headerViews.wrongQuestionsTitle.setVisibility(View.VISIBLE);
		showQuestions(filterQuestions(App.getInstance().getQuestions(), ofQuestions));
		headerViews.showAll.setOnClickListener(view -> onShowAllClicked(ofQuestions, view));
	}
}

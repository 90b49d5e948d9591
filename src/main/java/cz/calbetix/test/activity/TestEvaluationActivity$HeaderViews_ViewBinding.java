package cz.calbetix.test.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.view.BarChartView;

import u1.a_2;

public class TestEvaluationActivity$HeaderViews_ViewBinding implements Unbinder {

	public TestEvaluationActivity$HeaderViews_ViewBinding(TestEvaluationActivity.HeaderViews target, View source) {
		// Binds each header field to its view in the inflated summary card; the string names the
		// field in messages from a_2.c.
		target.summaryPercentage = a_2.c(source, R.id.summaryPercentage, "field 'summaryPercentage'", TextView.class);
		// The bar chart view must be a BarChartView, the type passed as the last argument.
		target.barChart = a_2.c(source, R.id.barChart, "field 'barChart'", BarChartView.class);
		target.pointsOrCount = a_2.c(source, R.id.pointsOrCount, "field 'pointsOrCount'", TextView.class);
		target.pointsOrCountLabel = a_2.c(source, R.id.pointsOrCountLabel, "field 'pointsOrCountLabel'", TextView.class);
		target.groupsHeadline = a_2.c(source, R.id.groupsHeadline, "field 'groupsHeadline'", TextView.class);
		// The groupsList view fills the groupsListLinearLayout field; view id and field name
		// differ here.
		target.groupsListLinearLayout = a_2.c(source, R.id.groupsList, "field 'groupsListLinearLayout'", LinearLayout.class);
		target.allQuestionsTitle = a_2.c(source, R.id.allQuestionsTitle, "field 'allQuestionsTitle'", RelativeLayout.class);
		target.wrongQuestionsTitle = a_2.c(source, R.id.wrongQuestionsTitle, "field 'wrongQuestionsTitle'", RelativeLayout.class);
		target.showAll = a_2.c(source, R.id.showAll, "field 'showAll'", Button.class);
		target.showWrong = a_2.c(source, R.id.showWrong, "field 'showWrong'", Button.class);
	}
}

/*
 * Fills the fields of TestEvaluationActivity.HeaderViews with views from the inflated summary
 * card. ButterKnife.bind(headerViews, view) finds this class by the target's class name.
 * Utils.findRequiredViewAsType throws when an id is missing or the view has another type, so the
 * summary layout must contain every one of these views.
 */
package cz.calbetix.test.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.view.BarChartView;

import butterknife.internal.Utils;

public class TestEvaluationActivity$HeaderViews_ViewBinding implements Unbinder {

	public TestEvaluationActivity$HeaderViews_ViewBinding(TestEvaluationActivity.HeaderViews target, View source) {
		// Binds each header field to its view in the inflated summary card; the string names the
		// field in messages from Utils.
		target.summaryPercentage = Utils.findRequiredViewAsType(source, R.id.summaryPercentage, "field 'summaryPercentage'", TextView.class);
		// The bar chart is the app's own BarChartView, so the view must be of that exact type.
		target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChartView.class);
		target.pointsOrCount = Utils.findRequiredViewAsType(source, R.id.pointsOrCount, "field 'pointsOrCount'", TextView.class);
		target.pointsOrCountLabel = Utils.findRequiredViewAsType(source, R.id.pointsOrCountLabel, "field 'pointsOrCountLabel'", TextView.class);
		target.groupsHeadline = Utils.findRequiredViewAsType(source, R.id.groupsHeadline, "field 'groupsHeadline'", TextView.class);
		// The view id is groupsList while the field is groupsListLinearLayout; each field is
		// linked to its view through the id and not through the field name.
		target.groupsListLinearLayout = Utils.findRequiredViewAsType(source, R.id.groupsList, "field 'groupsListLinearLayout'", LinearLayout.class);
		target.allQuestionsTitle = Utils.findRequiredViewAsType(source, R.id.allQuestionsTitle, "field 'allQuestionsTitle'", RelativeLayout.class);
		target.wrongQuestionsTitle = Utils.findRequiredViewAsType(source, R.id.wrongQuestionsTitle, "field 'wrongQuestionsTitle'", RelativeLayout.class);
		target.showAll = Utils.findRequiredViewAsType(source, R.id.showAll, "field 'showAll'", Button.class);
		target.showWrong = Utils.findRequiredViewAsType(source, R.id.showWrong, "field 'showWrong'", Button.class);
	}

	/**
	 * Unbinding leaves every field set; the views stay referenced for as long as the holder lives.
	 */
	@Override
	public void unbind() {
	}
}

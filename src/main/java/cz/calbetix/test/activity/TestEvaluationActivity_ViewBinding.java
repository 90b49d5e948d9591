/*
 * Fills TestEvaluationActivity's toolbar and questionList fields from the activity layout when
 * ButterKnife.bind(this) runs; each view is required and must have the declared type.
 */
package cz.calbetix.test.activity;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import ca.calbetix.free.drivinglicence.R;

import butterknife.internal.Utils;

public class TestEvaluationActivity_ViewBinding implements Unbinder {

	public TestEvaluationActivity_ViewBinding(TestEvaluationActivity target, View source) {
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.questionList = Utils.findRequiredViewAsType(source, R.id.questionList, "field 'questionList'", ListView.class);
	}

	/**
	 * Unbinding leaves both fields set.
	 */
	@Override
	public void unbind() {
	}
}

package cz.calbetix.test.activity;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import ca.calbetix.free.drivinglicence.R;

import u1.a_2;

public class TestEvaluationActivity_ViewBinding implements Unbinder {

	public TestEvaluationActivity_ViewBinding(TestEvaluationActivity target, View source) {
		// Binds the toolbar and question list views; setupHeader uses both.
		target.toolbar = a_2.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.questionList = a_2.c(source, R.id.questionList, "field 'questionList'", ListView.class);
	}
}

package cz.calbetix.test.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.card.CoinsCard;
import cz.calbetix.test.view.DounatChartView;
import cz.calbetix.test.view.LabeledValueView;

import binding.ViewBinder;

/**
 * Binds the stat, button and list views of the group detail screen; each view must exist in the
 * layout, and unbind releases nothing.
 */
public class QuestionGroupDetailActivity_ViewBinding implements Unbinder {
  public QuestionGroupDetailActivity_ViewBinding(QuestionGroupDetailActivity target, View source) {
    target.toolbar = ViewBinder.findRequiredView(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = ViewBinder.findRequiredView(source, R.id.title, "field 'title'", TextView.class);
    target.totalCount = ViewBinder.findRequiredView(source, R.id.totalCount, "field 'totalCount'", LabeledValueView.class);
    target.successPct = ViewBinder.findRequiredView(source, R.id.successPct, "field 'successPct'", LabeledValueView.class);
    target.successRate = ViewBinder.findRequiredView(source, R.id.successRate, "field 'successRate'", LabeledValueView.class);
    target.statImage = ViewBinder.findRequiredView(source, R.id.statImage, "field 'statImage'", DounatChartView.class);
    target.practice = ViewBinder.findRequiredView(source, R.id.practice, "field 'practice'", Button.class);
    target.settings = ViewBinder.findRequiredView(source, R.id.settings, "field 'settings'", Button.class);
    target.coinsCard = ViewBinder.findRequiredView(source, R.id.coinsCard, "field 'coinsCard'", CoinsCard.class);
    target.questionList = ViewBinder.findRequiredView(source, R.id.questionList, "field 'questionList'", ListView.class);
    target.statContainer = ViewBinder.findRequiredView(source, R.id.statContainer, "field 'statContainer'", RelativeLayout.class);
    target.questionListTitle = ViewBinder.findRequiredView(source, R.id.questionListTitle, "field 'questionListTitle'", TextView.class);
    target.continueFromButton = ViewBinder.findRequiredView(source, R.id.continueFromButton, "field 'continueFromButton'", Button.class);
  }

  @Override
  public void unbind() {
  }
}

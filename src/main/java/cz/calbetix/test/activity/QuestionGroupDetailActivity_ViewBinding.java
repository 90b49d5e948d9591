/*
 * Binds QuestionGroupDetailActivity's toolbar, header texts, stat views, buttons, coins card and
 * question list from the given root view. Most of these views live in the list header that the
 * activity adds before binding. A view that is not found, or has another type, raises an error
 * naming the field.
 */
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

import butterknife.internal.Utils;

public class QuestionGroupDetailActivity_ViewBinding implements Unbinder {
  public QuestionGroupDetailActivity_ViewBinding(QuestionGroupDetailActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.totalCount = Utils.findRequiredViewAsType(source, R.id.totalCount, "field 'totalCount'", LabeledValueView.class);
    target.successPct = Utils.findRequiredViewAsType(source, R.id.successPct, "field 'successPct'", LabeledValueView.class);
    target.successRate = Utils.findRequiredViewAsType(source, R.id.successRate, "field 'successRate'", LabeledValueView.class);
    target.statImage = Utils.findRequiredViewAsType(source, R.id.statImage, "field 'statImage'", DounatChartView.class);
    target.practice = Utils.findRequiredViewAsType(source, R.id.practice, "field 'practice'", Button.class);
    target.settings = Utils.findRequiredViewAsType(source, R.id.settings, "field 'settings'", Button.class);
    target.coinsCard = Utils.findRequiredViewAsType(source, R.id.coinsCard, "field 'coinsCard'", CoinsCard.class);
    // The same ListView is also the list that carries the header holding most of the other bound
    // views.
    target.questionList = Utils.findRequiredViewAsType(source, R.id.questionList, "field 'questionList'", ListView.class);
    target.statContainer = Utils.findRequiredViewAsType(source, R.id.statContainer, "field 'statContainer'", RelativeLayout.class);
    target.questionListTitle = Utils.findRequiredViewAsType(source, R.id.questionListTitle, "field 'questionListTitle'", TextView.class);
    target.continueFromButton = Utils.findRequiredViewAsType(source, R.id.continueFromButton, "field 'continueFromButton'", Button.class);
  }

  /**
   * The empty unbind leaves all thirteen fields holding their views.
   */
  @Override
  public void unbind() {
  }
}

/*
 * Fills the card's five view fields by ID and type: coinsCount, coinsChart, coinsTitle, coinsText,
 * and cardView, which comes from the coinsCardView ID. Any missing view or wrong type makes
 * findRequiredViewAsType throw. unbind does nothing, so the fields keep their references.
 */
package cz.calbetix.test.card;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.view.DounatChartView;

import butterknife.internal.Utils;

public class CoinsCard_ViewBinding implements Unbinder {
  public CoinsCard_ViewBinding(CoinsCard target, View source) {
    target.coinsCount = Utils.findRequiredViewAsType(source, R.id.coinsCount, "field 'coinsCount'", TextView.class);
    target.coinsChart = Utils.findRequiredViewAsType(source, R.id.coinsChart, "field 'coinsChart'", DounatChartView.class);
    target.coinsTitle = Utils.findRequiredViewAsType(source, R.id.coinsTitle, "field 'coinsTitle'", TextView.class);
    target.coinsText = Utils.findRequiredViewAsType(source, R.id.coinsText, "field 'coinsText'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.coinsCardView, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
  }
}

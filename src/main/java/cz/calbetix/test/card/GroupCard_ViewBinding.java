/*
 * Fills the card's name, totalCount and dounatChart fields by view ID, throwing if a view is
 * missing or has another type; unbind does nothing.
 */
package cz.calbetix.test.card;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.view.DounatChartView;

import butterknife.internal.Utils;

public class GroupCard_ViewBinding implements Unbinder {
  public GroupCard_ViewBinding(GroupCard target, View source) {
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.totalCount = Utils.findRequiredViewAsType(source, R.id.totalCount, "field 'totalCount'", TextView.class);
    target.dounatChart = Utils.findRequiredViewAsType(source, R.id.dounatChart, "field 'dounatChart'", DounatChartView.class);
  }

  @Override
  public void unbind() {
  }
}

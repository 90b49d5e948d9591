/*
 * Fills the tile's name, totalCount and icon fields by view ID, throwing if any view is missing or
 * has another type; unbind does nothing.
 */
package cz.calbetix.test.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import ca.calbetix.free.drivinglicence.R;

import butterknife.internal.Utils;

public class GroupIcon_ViewBinding implements Unbinder {
  public GroupIcon_ViewBinding(GroupIcon target, View source) {
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.totalCount = Utils.findRequiredViewAsType(source, R.id.totalCount, "field 'totalCount'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}

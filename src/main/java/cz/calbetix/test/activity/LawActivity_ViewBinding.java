/*
 * Binds LawActivity's toolbar, item list, drawer layout and drawer list from the given root view.
 * A view that is not found, or has another type, raises an error naming the field. The empty
 * unbind leaves all four fields holding their views after the activity is gone.
 */
package cz.calbetix.test.activity;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import ca.calbetix.free.drivinglicence.R;

import butterknife.internal.Utils;

public class LawActivity_ViewBinding implements Unbinder {
  public LawActivity_ViewBinding(LawActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lawItems = Utils.findRequiredViewAsType(source, R.id.lawItems, "field 'lawItems'", ListView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationDrawer = Utils.findRequiredViewAsType(source, R.id.navigation_drawer, "field 'navigationDrawer'", ListView.class);
  }

  @Override
  public void unbind() {
  }
}

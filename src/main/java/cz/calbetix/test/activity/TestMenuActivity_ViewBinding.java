/*
 * Fills TestMenuActivity's five view fields by looking up each id in the given source view and
 * casting it to the field's type. The quoted field name describes the view if a lookup fails. The
 * fields are package-private, so this class in the same package can assign them directly.
 */
package cz.calbetix.test.activity;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.calbetix.free.drivinglicence.R;

import com.google.android.material.tabs.TabLayout;

public class TestMenuActivity_ViewBinding implements Unbinder {
  public TestMenuActivity_ViewBinding(TestMenuActivity target, View source) {
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationDrawer = Utils.findRequiredViewAsType(source, R.id.navigation_drawer, "field 'navigationDrawer'", ListView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
  }

  /**
   * Nothing is cleared, so the activity keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}

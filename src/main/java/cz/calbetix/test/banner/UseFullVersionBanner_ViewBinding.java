/*
 * Fills the banner's runFullVersion button field by view ID, throwing if the view is missing or
 * not a Button; unbind does nothing.
 */
package cz.calbetix.test.banner;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import ca.calbetix.free.drivinglicence.R;

import butterknife.internal.Utils;

public class UseFullVersionBanner_ViewBinding implements Unbinder {
  public UseFullVersionBanner_ViewBinding(UseFullVersionBanner target, View source) {
    target.runFullVersion = Utils.findRequiredViewAsType(source, R.id.runFullVersion, "field 'runFullVersion'", Button.class);
  }

  @Override
  public void unbind() {
  }
}

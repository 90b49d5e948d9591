/*
 * Fills the banner's yes and no button fields by view ID; a missing view or one of another type
 * makes findRequiredViewAsType throw. unbind does nothing, so the fields keep their references.
 */
package cz.calbetix.test.banner;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import ca.calbetix.free.drivinglicence.R;

import butterknife.internal.Utils;

public class UseDarkModeBanner_ViewBinding implements Unbinder {
  public UseDarkModeBanner_ViewBinding(UseDarkModeBanner target, View source) {
    target.yes = Utils.findRequiredViewAsType(source, R.id.yes, "field 'yes'", Button.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.no, "field 'no'", Button.class);
  }

  @Override
  public void unbind() {
  }
}

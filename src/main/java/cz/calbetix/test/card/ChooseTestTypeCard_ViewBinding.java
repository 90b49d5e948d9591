/*
 * Fills the card's linearLayout field by view ID, throwing if the view is missing or not a
 * LinearLayout; unbind does nothing.
 */
package cz.calbetix.test.card;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import ca.calbetix.free.drivinglicence.R;

import butterknife.internal.Utils;

public class ChooseTestTypeCard_ViewBinding implements Unbinder {
  public ChooseTestTypeCard_ViewBinding(ChooseTestTypeCard target, View source) {
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}

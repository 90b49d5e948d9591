/*
 * Looks up the label and value text views by id in the source view and assigns them to the
 * target's fields. unbind clears nothing, so those fields keep their views.
 */
package cz.calbetix.test.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ca.calbetix.free.drivinglicence.R;

import butterknife.internal.Utils;

public class LabeledValueView_ViewBinding implements Unbinder {
  public LabeledValueView_ViewBinding(LabeledValueView target, View source) {
    target.labelView = Utils.findRequiredViewAsType(source, R.id.label, "field 'labelView'", TextView.class);
    target.valueView = Utils.findRequiredViewAsType(source, R.id.value, "field 'valueView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}

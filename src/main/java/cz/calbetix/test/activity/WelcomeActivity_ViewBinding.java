/*
 * Assigns WelcomeActivity's toolbar and test type card by finding each id in the source view and
 * casting it to the field's type; unbind clears nothing.
 */
package cz.calbetix.test.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.card.ChooseTestTypeCard;

public class WelcomeActivity_ViewBinding implements Unbinder {
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.chooseTestTypeCard = Utils.findRequiredViewAsType(source, R.id.chooseTestTypeCard, "field 'chooseTestTypeCard'", ChooseTestTypeCard.class);
  }

  @Override
  public void unbind() {
  }
}

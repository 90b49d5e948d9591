/*
 * Binds QuestionActivity's toolbar, pager and stepper from the given root view. Subclasses get
 * these fields through this base binding. A view that is not found, or has another type, raises an
 * error naming the field. The empty unbind leaves the references in place.
 */
package cz.calbetix.test.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import ca.calbetix.free.drivinglicence.R;

import com.stepstone.stepper.StepperLayout;

import butterknife.internal.Utils;

public class QuestionActivity_ViewBinding implements Unbinder {
  public QuestionActivity_ViewBinding(QuestionActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.stepperLayout = Utils.findRequiredViewAsType(source, R.id.stepperLayout, "field 'stepperLayout'", StepperLayout.class);
  }

  @Override
  public void unbind() {
  }
}

/*
 * Stand-in for the stepper library (not the real one): the pager adapter that feeds a
 * com.stepstone.stepper.StepperLayout its steps.
 */
package step;

import android.app.Activity;

import androidx.viewpager.widget.PagerAdapter;

import onboarding.OnboardingPage;

public abstract class StepAdapterBase extends PagerAdapter {
    protected final Activity activity;

    public StepAdapterBase(Activity activity) {
        this.activity = activity;
    }

    public abstract DialogListener getIcon(int position);

    /**
     * The model of the step at position, read by the stepper for its buttons.
     */
    public abstract OnboardingPage buildPage(int position);
}

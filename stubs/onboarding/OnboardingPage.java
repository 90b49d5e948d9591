/*
 * Stand-in for the stepper library (not the real one): the model of one step, saying whether
 * the stepper shows its next button there.
 */
package onboarding;

import android.content.Context;

public class OnboardingPage {
    private final boolean showNext;

    private OnboardingPage(boolean showNext) {
        this.showNext = showNext;
    }

    public boolean isShowNext() {
        return showNext;
    }

    public static class Builder {
        private boolean showNext = true;

        public Builder(Context context) {
        }

        public Builder setShowNext(boolean showNext) {
            this.showNext = showNext;
            return this;
        }

        public OnboardingPage build() {
            return new OnboardingPage(showNext);
        }
    }
}

/*
 * Drives an onboarding step flow with a fixed page count, where pages come from buildPage rather
 * than from view-pager views. The view-pager callbacks return no views, and every step shares one
 * empty dialog listener. As a result, the only difference between pages is whether the navigation
 * is shown.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ui.EmptyDialogListener;

import step.DialogListener;

import step.StepAdapterBase;

import onboarding.OnboardingPage;

public class OnboardingPagerAdapter extends StepAdapterBase {

    private final int pageCount;
    private final boolean showFinish;

    public OnboardingPagerAdapter(Activity activity, int pageCount, boolean showFinish) {
        super(activity);
        this.pageCount = pageCount;
        this.showFinish = showFinish;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return false;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
    }

    private static final DialogListener emptyStep = new EmptyDialogListener();

    @Override
    public DialogListener getIcon(int position) {
        return emptyStep;
    }

    @Override
    public OnboardingPage buildPage(int position) {
        // The last page shows the navigation only when finishing is allowed
        boolean navigationVisible = position != pageCount - 1 || showFinish;

        // With pageCount 4 and showFinish false, positions 0 to 2 show Next and position 3 hides
        // it.
        return new OnboardingPage.Builder(activity)
                .setShowNext(navigationVisible)
                .build();
    }

}

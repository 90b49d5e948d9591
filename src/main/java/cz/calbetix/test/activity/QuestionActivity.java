/*
 * Base screen for stepping through the questions of the current test held by App. A ViewPager
 * shows one fragment per question, using the class the subclass supplies. A StepperLayout both
 * follows and drives the page. onCreate binds views and listeners, onResume reloads the saved test
 * and rebuilds both adapters, and onPause saves the test again. Selecting a page updates the
 * toolbar, stores the question index and marks the question as seen. Subclasses decide how answers
 * and finishing are handled and whether free navigation is allowed.
 */
package cz.calbetix.test.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import step.StepError;

import butterknife.BindView;
import butterknife.ButterKnife;

import step.StepAdapterBase;

import ca.calbetix.free.drivinglicence.R;

import com.stepstone.stepper.StepperLayout;

import androidx.appcompat.app.AppCompatActivity;

import cz.calbetix.test.app.App;
import cz.calbetix.test.model.Question;

import adapter.FragmentTabAdapter;
import adapter.OnboardingPagerAdapter;

import app.test.stats.TestScoring;

import app.ui.AdManager;
import app.ui.ThemeHelper;
import app.ui.ToolbarHelper;

abstract public class QuestionActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;
    @BindView(R.id.stepperLayout)
    StepperLayout stepperLayout;

    /**
     * Created with the activity on the main thread, so delayed page changes run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Holds at most one pending page change, so a newer request can cancel the older one.
     */
    private Runnable pendingPageRunnable = null;

    private StepAdapterBase createStepAdapter() {
        int pages = App.getInstance().getQuestions().size();
        // One stepper step per question of the current test.
        return new OnboardingPagerAdapter(this, pages, isNavigationEnabled());
    }

    private StepperLayout.StepperListener createStepperListener() {
        return new StepperLayout.StepperListener() {
            @Override
            public void onError(StepError verificationError) {
            }

            @Override
            public void onStepSelected(int newStepPosition) {
                // Choosing a step in the stepper moves the pager, keeping the two in step with
                // onPageSelected.
                viewPager.setCurrentItem(newStepPosition);
            }

            @Override
            public void onReturn() {
            }

            @Override
            public void onCompleted(View view) {
                // Completing the stepper's last step ends the test through the subclass.
                onFinishTest();
            }
        };
    }

    private void setupViews() {
        ToolbarHelper.setupToolbar(toolbar, this);
        ToolbarHelper.setupBackNavigation(toolbar, this);
        ToolbarHelper.applyBranding(toolbar);

        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.pageMargin8dp));
        viewPager.addOnPageChangeListener(this);
        stepperLayout.setListener(createStepperListener());
    }

    private void showPage(int page) {
        viewPager.setCurrentItem(page);
    }

    private void setupPager() {
        stepperLayout.setAdapter(createStepAdapter());
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), this, getFragmentClass()));
        // ViewPager reports onPageSelected only when the item changes, so restoring index 0 raises
        // no event; the call below fills the toolbar and stepper for that case.
        viewPager.setCurrentItem(App.getInstance().getQuestionIndex());

        if (App.getInstance().getQuestionIndex() == 0) {
            onPageSelected(0);
        }

        // With a single question and navigation off, the bottom stepper bar is hidden and the
        // pager is stretched to fill the screen.
        if (App.getInstance().getQuestions().size() == 1 && !isNavigationEnabled()) {
            stepperLayout.setShowBottomNavigation(false);
            viewPager.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public abstract void onAnswer(String optionName, int questionIndex);

    abstract public void onFinishTest();

    abstract protected Class<? extends Fragment> getFragmentClass();

    protected String getSubtitle(Question question) {
        return null;
    }

    protected abstract boolean isNavigationEnabled();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.INSTANCE.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_question);
        ButterKnife.bind(this);

        setupViews();
        AdManager.showAds(this);
    }

    @Override
    protected void onPause() {
        // Pairs with loadCurrentTest in onResume, so progress survives leaving the screen.
        App.getInstance().saveCurrentTest();
        super.onPause();
    }

    /**
     * Shows the page 500 ms later and drops any earlier pending request. For example, two quick
     * requests for pages 4 and 5 end on page 5 only.
     */
    protected void scheduleShowPage(int page) {
        if (pendingPageRunnable != null) {
            handler.removeCallbacks(pendingPageRunnable);
        }

        pendingPageRunnable = () -> showPage(page);
        handler.postDelayed(pendingPageRunnable, 500);
    }

    @Override
    protected void onResume() {
        App.getInstance().loadCurrentTest();

        // Runs on every resume, so the adapters are rebuilt against the question list that was
        // just reloaded.
        setupPager();
        super.onResume();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        Question question = App.getInstance().getQuestions().get(position);

        // For example, position 2 of 20 questions shows number 3 over 20 after the localized word.
        toolbar.setTitle(getString(R.string.question) + " " + (position + 1) + "/" + App.getInstance().getQuestions().size());
        toolbar.setSubtitle(getSubtitle(question));
        ToolbarHelper.setupStarToggle(toolbar, question.getNumber());
        ToolbarHelper.setupReportAction(this, toolbar, question);

        // Keeps App's stored index equal to the visible page, whether the change came from
        // swiping, the stepper or scheduleShowPage.
        App.getInstance().setQuestionIndex(position);
        TestScoring.markSeen(question.getNumber());

        // Skips stepper sync while the stepper has no adapter yet.
        if (stepperLayout.getAdapter() != null) {
            stepperLayout.setCurrentStepPosition(position);
        }
    }

}

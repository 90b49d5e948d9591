/*
 * Shows statistics and the question list for one question group, named by the "GROUP_ID" extra
 * that launch sets. onResume builds a TestReport and looks up this group's result. bindGroupStats
 * then fills the header, the practice button and the list. Practice runs through an optional
 * category dialog and then a coin check, unless the full version is owned. It then builds an
 * AdHocTest inside a ProgressTask and opens FeedbackQuestionActivity. A "continue from" list
 * position is tracked while scrolling and stored per group on pause, alongside the list's scroll
 * state.
 */
package cz.calbetix.test.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.calbetix.free.drivinglicence.R;

import androidx.appcompat.app.AppCompatActivity;

import cz.calbetix.test.app.App;
import cz.calbetix.test.card.CoinsCard;
import cz.calbetix.test.model.AdHocTest;
import cz.calbetix.test.model.Group;
import cz.calbetix.test.model.GroupType;
import cz.calbetix.test.model.TestInstance;
import cz.calbetix.test.view.DounatChartView;
import cz.calbetix.test.view.LabeledValueView;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import adapter.QuestionListAdapter;

import app.test.stats.AnswerCounts;
import app.test.stats.GroupResult;
import app.test.stats.TestReport;
import app.test.stats.TestScoring;

import app.ui.AdManager;
import app.ui.ListScrollState;
import app.ui.PrefsStore;
import app.ui.ProgressTask;
import app.ui.PurchaseDialogs;
import app.ui.ThemeHelper;
import app.ui.ToolbarHelper;
import app.ui.VersionComparator;

import session.SessionLimits;

import app.practice.PracticeDialog;

public class QuestionGroupDetailActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.totalCount)
    LabeledValueView totalCount;
    @BindView(R.id.successPct)
    LabeledValueView successPct;
    @BindView(R.id.successRate)
    LabeledValueView successRate;
    @BindView(R.id.statImage)
    DounatChartView statImage;
    @BindView(R.id.practice)
    Button practice;
    @BindView(R.id.settings)
    Button settings;

    @BindView(R.id.coinsCard)
    CoinsCard coinsCard;
    @BindView(R.id.questionList)
    ListView questionList;
    @BindView(R.id.statContainer)
    RelativeLayout statContainer;
    @BindView(R.id.questionListTitle)
    TextView questionListTitle;
    @BindView(R.id.continueFromButton)
    Button continueFromButton;

    /**
     * Saved in onPause and onSaveInstanceState, restored from the bundle, then applied to the list
     * in onResume.
     */
    private final ListScrollState scrollState = new ListScrollState();
    /**
     * First visible list row seen while scrolling; PrefsStore keeps it per group id between
     * visits.
     */
    private int continueFromPosition = 0;
    /**
     * For these group types the percentages read "-" and the chart container is hidden, even when
     * questions exist.
     */
    private static final EnumSet<GroupType> hiddenGroupTypes = EnumSet.of(GroupType.UNKNOWN, GroupType.TROUBLE_MAKERS);

    /**
     * A setting of 0 means no limit. Example: a setting of 10 with 25 questions gives 10, and a
     * setting of 0 gives 25.
     */
    private int limitToPracticeCount(int available) {
        int limit = getPracticeQuestionCount();
        return limit != 0 ? Math.min(available, limit) : available;
    }

    private int getPracticeQuestionCount() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference is kept as a string, and an unset value counts as "0".
        return Integer.parseInt(prefs.getString(getString(R.string.practiceQuestionCount_key), "0"));
    }

    private void setupStatsAndScroll() {
        ToolbarHelper.setupToolbar(toolbar, this);
        ToolbarHelper.setupBackNavigation(toolbar, this);
        coinsCard.setVisibility(PurchaseDialogs.isFullVersion() ? View.GONE : View.VISIBLE);
        questionList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Row 0 is the header, so only rows past it are stored. Scrolling back to the top
                // keeps the last value. Any new value hides the button because the user has moved
                // on.
                if (firstVisibleItem != continueFromPosition && firstVisibleItem > 0) {
                    continueFromPosition = firstVisibleItem;
                    continueFromButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });
    }

    private void scrollToContinuePoint(View v) {
        // Puts the stored row at the top of the list with no offset.
        questionList.setSelectionFromTop(continueFromPosition, 0);
    }

    /**
     * Used by the no-coins dialog to start a shorter test limited to the coins available.
     */
    private void startGroupTest(Group group, int questions) {
        startAdHocTestAsync(group, questions);
    }

    private void onPracticeClicked(Group group, AnswerCounts counts, View v) {
        startPracticeFlow(group, counts);
    }

    private void onSettingsClicked(View v) {
        SettingsActivity.openSettings(this);
    }

    private void onQuestionClicked(List questions, AdapterView parent, View view, int position, long id) {
        // The list has a header view, so item positions are shifted by one.
        App.getInstance().setTestInstance(new TestInstance(questions, position - 1));
        startActivity(new Intent(this, ViewQuestionActivity.class));
    }

    public static void launch(Activity activity, Group group) {
        Intent intent = new Intent(activity, QuestionGroupDetailActivity.class);
        // The group's full name is the id that onResume and onPause read back.
        intent.putExtra("GROUP_ID", group.getFullName());
        activity.startActivity(intent);
    }

    private void startPracticeFlow(Group group, AnswerCounts counts) {
        PracticeDialog dialog = new PracticeDialog(this, group, counts);
        // The category dialog appears only when the group has several categories; the chosen
        // subgroup then goes through the same check.
        if (dialog.getHasMultipleCategories()) {
            dialog.show((Group selected) -> checkLimitAndStart(selected));
        } else {
            checkLimitAndStart(group);
        }
    }

    /**
     * Example: 8 coins, a setting of 10 and 25 questions give 10 questions, which is more than 8.
     * Without the full version, a dialog offers a test of 8 questions instead. With 0 coins the
     * dialog offers no start action. Owning the full version skips the coin check.
     */
    private void checkLimitAndStart(Group group) {
        int limit = SessionLimits.getCoinCount();
        int questions = limitToPracticeCount(group.getQuestionCount());
        boolean hasEnough = questions <= limit;
        boolean canStart = PurchaseDialogs.isFullVersion() || hasEnough;

        if (!canStart) {
            if (limit > 0) {
                PurchaseDialogs.showNoCoinsDialog(this, limit, () -> startGroupTest(group, limit));
            } else {
                PurchaseDialogs.showNoCoinsDialog(this, 0, null);
            }
        } else {
            startAdHocTestAsync(group, questions);
        }
    }

    private void bindGroupStats(Group group, AnswerCounts counts) {
        // Refreshed on every bind, so the coin count follows purchases or spending since the last
        // visit.
        coinsCard.refresh();

        toolbar.setTitle(group.getName());
        title.setText(group.getName());

        // An empty group hides practice, the stats and the list title. Hidden types hide only the
        // stats.
        boolean empty = group.getQuestionCount() == 0;
        boolean hidden = hiddenGroupTypes.contains(group.getType());

        totalCount.setValue(counts.getTotal());
        successPct.setValue(!empty && !hidden ? counts.getCorrectPercent() + "%" : "-");
        successRate.setValue(!empty && !hidden ? counts.getSuccessPercent() + "%" : "-");
        statContainer.setVisibility(empty || hidden ? View.GONE : View.VISIBLE);
        statImage.setDataAnimate(counts.toChartData());

        practice.setVisibility(empty ? View.GONE : View.VISIBLE);
        practice.setOnClickListener(v -> onPracticeClicked(group, counts, v));

        // The button text shows the limit only when one is set.
        if (getPracticeQuestionCount() == 0) {
            practice.setText(R.string.startPractice);
        } else {
            practice.setText(getString(R.string.startPracticeLimit, getPracticeQuestionCount()));
        }

        settings.setOnClickListener(v -> onSettingsClicked(v));

        questionListTitle.setVisibility(empty ? View.GONE : View.VISIBLE);

        if (group.getType() != GroupType.PREDEFINED_TEST) {
            // Sorts the group's question number array in place before the questions are loaded.
            // Predefined tests keep their own order.
            Arrays.sort(group.getQuestionNumbers(), new VersionComparator());
        }
        List questions = App.getInstance().createQuestionFactory().loadQuestions(group);
        questionList.setAdapter(new QuestionListAdapter(this, questions, true));
        questionList.setOnItemClickListener((parent, view, position, id) -> onQuestionClicked(questions, parent, view, position, id));
    }

    public void startAdHocTest(Group group, int questionCount) {
        // The count is clamped to the group size; for example, a request for 30 on a group of 25
        // gives 25.
        AdHocTest test = new AdHocTest(group, Math.min(questionCount, group.getQuestionCount()));
        App.getInstance().setTestInstance(test.createInstance());
        startActivity(new Intent(this, FeedbackQuestionActivity.class));
    }

    /**
     * runTask is given to ProgressTask, which decides where it runs. The anonymous subclass keeps
     * a reference to this activity, which the lint suppression covers.
     */
    @SuppressLint("StaticFieldLeak")
    public void startAdHocTestAsync(Group group, int questionCount) {
        new ProgressTask(this) {
            @Override
            protected void runTask() {
                startAdHocTest(group, questionCount);
            }
        }.execute((Void[]) null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.INSTANCE.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_group_detail);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is added before ButterKnife.bind because ListView's findViewById also
        // searches header views, so the header's title, stats and buttons can be bound. The
        // questionList field is still unset here, so the list is looked up directly.
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.question_group_detail_header, questionList, false);
        ListView list = findViewById(R.id.questionList);
        // Passing false makes the header unselectable, so taps on it never reach
        // onQuestionClicked.
        list.addHeaderView(header, null, false);
        ButterKnife.bind(this);

        setupStatsAndScroll();
        AdManager.showAds(this);
    }

    @Override
    protected void onPause() {
        App.getInstance().saveCurrentTest();
        scrollState.savePosition(questionList);
        // Stored under the group id, matching the lookup in onResume.
        PrefsStore.putContinueFromPosition(getIntent().getStringExtra("GROUP_ID"), continueFromPosition);
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        scrollState.restoreState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        App.getInstance().loadCurrentTest();
        // The report is rebuilt on every resume, so the stats include answers recorded since the
        // screen was last shown.
        TestReport report = TestScoring.buildReport(App.getInstance().createTestFactory().createTest((App.getInstance().consumeTestType())));
        String groupId = getIntent().getStringExtra("GROUP_ID");
        GroupResult result = report.findGroupById(groupId);
        bindGroupStats(result.getGroup(), result.getCounts());
        scrollState.restoreLater(questionList);
        continueFromPosition = PrefsStore.getContinueFromPosition(groupId);
        continueFromButton.setText(getString(R.string.continueFromX, continueFromPosition));
        // The adapter count includes the header row. A stored position of 0 or 1 keeps the button
        // hidden; for example, 5 in a list of 30 rows shows it.
        continueFromButton.setVisibility((continueFromPosition > 1 && continueFromPosition < questionList.getAdapter().getCount()) ? View.VISIBLE : View.INVISIBLE);
        continueFromButton.setOnClickListener(v -> scrollToContinuePoint(v));
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        scrollState.saveState(outState);
        super.onSaveInstanceState(outState);
    }
}

/*
 * Shows the questions tab: a card for all questions, icons for the starred, unknown and
 * trouble-maker groups, and lists of theme groups and predefined tests. Everything comes from one
 * TestReport built for App's current test type. refreshGroups rebuilds the tab on view creation
 * and on each type-change broadcast, clearing both lists before it re-adds their cards. Tapping a
 * card or an icon opens QuestionGroupDetailActivity for that result's group.
 */
package cz.calbetix.test.fragment.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.activity.QuestionGroupDetailActivity;
import cz.calbetix.test.app.App;
import cz.calbetix.test.card.GroupCard;
import cz.calbetix.test.card.GroupIcon;
import cz.calbetix.test.model.GroupType;

import java.util.List;

import app.test.stats.GroupResult;
import app.test.stats.TestReport;
import app.test.stats.TestScoring;

public class QuestionsTabFragment extends BaseTabFragment {

    @BindView(R.id.allQuestionsCard)
    GroupCard allQuestionsCard;
    @BindView(R.id.statStar)
    GroupIcon statStar;
    @BindView(R.id.statUnknown)
    GroupIcon statUnknown;
    @BindView(R.id.troubleMakers)
    GroupIcon troubleMakers;
    @BindView(R.id.themeGroups)
    LinearLayout themeGroups;
    @BindView(R.id.predefinedTestsTitle)
    TextView predefinedTestsTitle;
    @BindView(R.id.predefinedTestGroups)
    LinearLayout predefinedTestGroups;

    private void addGroupCard(GroupResult result, LinearLayout container) {
        // Cards are made in code with the activity as context, stretched to the container width,
        // with the height wrapping their content.
        GroupCard groupCard = new GroupCard(getActivity());
        bindCard(groupCard, result);

        container.addView(groupCard, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static Fragment newInstance() {
        return new QuestionsTabFragment();
    }

    private void openGroupFromCard(GroupResult summary, View view) {
        // Only the result's group goes to the detail activity.
        QuestionGroupDetailActivity.launch(getActivity(), summary.getGroup());
    }

    private void openGroupFromIcon(GroupResult summary, View view) {
        // This does the same launch as openGroupFromCard, for the icon views.
        QuestionGroupDetailActivity.launch(getActivity(), summary.getGroup());
    }

    private void bindCard(GroupCard card, GroupResult result) {
        card.setGroupWithSummary(result);
        // Setting a listener replaces the earlier one, so re-binding the fixed card on each
        // refresh stacks no handlers.
        card.setOnClickListener((view) -> openGroupFromCard(result, view));
    }

    private void bindIcon(GroupIcon icon, GroupResult result) {
        icon.setGroupWithSummary(result);
        icon.setOnClickListener((view) -> openGroupFromIcon(result, view));
    }

    private void showPredefinedTests(TestReport summary) {
        // The list is cleared first so that a refresh does not append to the cards from the
        // previous type.
        predefinedTestGroups.removeAllViews();
        List<GroupResult> list = summary.listByType(GroupType.PREDEFINED_TEST);
        for (GroupResult result : list) {
            addGroupCard(result, predefinedTestGroups);
        }

        // With no predefined tests, both the title and the list are hidden; a later type with some
        // shows them again.
        if (list.isEmpty()) {
            predefinedTestsTitle.setVisibility(View.GONE);
            predefinedTestGroups.setVisibility(View.GONE);
        } else {
            predefinedTestsTitle.setVisibility(View.VISIBLE);
            predefinedTestGroups.setVisibility(View.VISIBLE);
        }

    }

    private void showThemeGroups(TestReport summary) {
        // The list is cleared for the same reason as the predefined list, then one card is added
        // per theme result, in the report's order.
        themeGroups.removeAllViews();

        for (GroupResult result : summary.listByType(GroupType.THEME)) {
            addGroupCard(result, themeGroups);
        }
    }

    @Override
    protected void onTestTypeChanged() {
        refreshGroups();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshGroups();
    }

    public void refreshGroups() {
        // The report is built once per refresh and shared by all four fixed views and both lists;
        // it reads the bound fields, so it must not run before onCreateView.
        TestReport testGroupSummary = TestScoring.buildReport(App.getInstance().createTestFactory().createTest(App.getInstance().consumeTestType()));


        bindCard(allQuestionsCard, testGroupSummary.findByType(GroupType.ALL));
        bindIcon(statStar, testGroupSummary.findByType(GroupType.STARRED));
        bindIcon(statUnknown, testGroupSummary.findByType(GroupType.UNKNOWN));
        bindIcon(troubleMakers, testGroupSummary.findByType(GroupType.TROUBLE_MAKERS));

        showThemeGroups(testGroupSummary);
        showPredefinedTests(testGroupSummary);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tab_questions, container, false);
        // The layout is inflated without attaching it to the container, and binding here fills the
        // fields before onViewCreated reads them.
        ButterKnife.bind(this, root);
        return root;
    }

}

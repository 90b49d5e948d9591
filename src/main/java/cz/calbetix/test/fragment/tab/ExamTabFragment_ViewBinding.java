package cz.calbetix.test.fragment.tab;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.view.LabeledValueView;
import cz.calbetix.test.view.MyChartView;

/**
 * Binds each field of ExamTabFragment to its view in the given root; every view is required.
 */
public class ExamTabFragment_ViewBinding implements Unbinder {

    /**
     * Every lookup fails if its view id is missing from the layout or has a different type;
     * mockTestSummary is taken as a plain View, so its type is not checked.
     */
    public ExamTabFragment_ViewBinding(ExamTabFragment target, View source) {
        // Required view 'questionCount' from field 'questionCount'
        target.questionCount = Utils.findRequiredViewAsType(source, R.id.questionCount, "field 'questionCount'", LabeledValueView.class);
        // Required view 'time' from field 'time'
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", LabeledValueView.class);
        // Required view 'pointsNeeded' from field 'pointsNeeded'
        target.pointsNeeded = Utils.findRequiredViewAsType(source, R.id.pointsNeeded, "field 'pointsNeeded'", LabeledValueView.class);
        // Required view 'startTest' from field 'startTest'
        target.startTest = Utils.findRequiredViewAsType(source, R.id.startTest, "field 'startTest'", Button.class);
        // Required view 'shareButton' from field 'shareButton'
        target.shareButton = Utils.findRequiredViewAsType(source, R.id.shareButton, "field 'shareButton'", Button.class);
        // Required view 'myChartView' from field 'myChartView'
        target.myChartView = Utils.findRequiredViewAsType(source, R.id.myChartView, "field 'myChartView'", MyChartView.class);
        // Required view 'historyCount' from field 'historyCount'
        target.historyCount = Utils.findRequiredViewAsType(source, R.id.historyCount, "field 'historyCount'", LabeledValueView.class);
        // Required view 'historySuccess' from field 'historySuccess'
        target.historySuccess = Utils.findRequiredViewAsType(source, R.id.historySuccess, "field 'historySuccess'", LabeledValueView.class);
        // Required view 'historyFailed' from field 'historyFailed'
        target.historyFailed = Utils.findRequiredViewAsType(source, R.id.historyFailed, "field 'historyFailed'", LabeledValueView.class);
        // Required view 'historyChance' from field 'historyChance'
        target.historyChance = Utils.findRequiredViewAsType(source, R.id.historyChance, "field 'historyChance'", LabeledValueView.class);
        // Required view 'mockTestSubtitle' from field 'mockTestSubtitle'
        target.mockTestSubtitle = Utils.findRequiredViewAsType(source, R.id.mockTestSubtitle, "field 'mockTestSubtitle'", TextView.class);
        // Required view 'mockTestSummary' from field 'mockTestSummary'
        target.mockTestSummary = Utils.findRequiredView(source, R.id.mockTestSummary, "field 'mockTestSummary'");
    }

    /**
     * The constructor assigns straight into the target without keeping a reference, so unbinding
     * has no state to clear.
     */
    @Override
    public void unbind() {
        // The target is not kept, so there is nothing to release.
    }

}

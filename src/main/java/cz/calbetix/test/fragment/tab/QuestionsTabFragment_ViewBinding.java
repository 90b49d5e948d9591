package cz.calbetix.test.fragment.tab;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.card.GroupCard;
import cz.calbetix.test.card.GroupIcon;

/**
 * Binds each field of QuestionsTabFragment to its view in the given root; every view is required.
 */
public class QuestionsTabFragment_ViewBinding implements Unbinder {

    /**
     * Each lookup fails when its id is missing from the layout or the view has a different type,
     * so layout changes must keep these ids and classes.
     */
    public QuestionsTabFragment_ViewBinding(QuestionsTabFragment target, View source) {
        // Required view 'allQuestionsCard' from field 'allQuestionsCard'
        target.allQuestionsCard = Utils.findRequiredViewAsType(source, R.id.allQuestionsCard, "field 'allQuestionsCard'", GroupCard.class);
        // Required view 'statStar' from field 'statStar'
        target.statStar = Utils.findRequiredViewAsType(source, R.id.statStar, "field 'statStar'", GroupIcon.class);
        // Required view 'statUnknown' from field 'statUnknown'
        target.statUnknown = Utils.findRequiredViewAsType(source, R.id.statUnknown, "field 'statUnknown'", GroupIcon.class);
        // Required view 'troubleMakers' from field 'troubleMakers'
        target.troubleMakers = Utils.findRequiredViewAsType(source, R.id.troubleMakers, "field 'troubleMakers'", GroupIcon.class);
        // Required view 'themeGroups' from field 'themeGroups'
        target.themeGroups = Utils.findRequiredViewAsType(source, R.id.themeGroups, "field 'themeGroups'", LinearLayout.class);
        // Required view 'predefinedTestsTitle' from field 'predefinedTestsTitle'
        target.predefinedTestsTitle = Utils.findRequiredViewAsType(source, R.id.predefinedTestsTitle, "field 'predefinedTestsTitle'", TextView.class);
        // Required view 'predefinedTestGroups' from field 'predefinedTestGroups'
        target.predefinedTestGroups = Utils.findRequiredViewAsType(source, R.id.predefinedTestGroups, "field 'predefinedTestGroups'", LinearLayout.class);
    }

    /**
     * No reference to the target is kept, so there is nothing to release.
     */
    @Override
    public void unbind() {
        // The target is not kept, so there is nothing to release.
    }

}

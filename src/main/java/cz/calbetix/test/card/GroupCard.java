/*
 * Shows one question group as a name, a summary line and a donut chart. Construction inflates the
 * layout, binds the views and, when XML attributes exist, reads the name and text size from
 * LabeledValueAttrs.GROUP_CARD. setGroupWithSummary then fills in a GroupResult; a name from the
 * attributes takes precedence over the group's own name.
 */
package cz.calbetix.test.card;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.view.DounatChartView;

import config.LabeledValueAttrs;

import app.test.stats.AnswerCounts;
import app.test.stats.GroupResult;

import app.ui.TextViewStyler;

public class GroupCard extends FrameLayout {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.totalCount)
    TextView totalCount;
    @BindView(R.id.dounatChart)
    DounatChartView dounatChart;

    /**
     * Non-null only when the XML supplied a name; setGroupWithSummary then keeps that label.
     */
    private String groupName;

    public GroupCard(Context context) {
        super(context);
        setupViews(null);
    }

    public GroupCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(attrs);
    }

    /**
     * Does nothing, so cards without attributes keep whatever the layout defines.
     */
    private void applyDefaults() {
    }

    private void setupViews(AttributeSet attrs) {
        addView(inflate(getContext(), R.layout.group_card, null));
        ButterKnife.bind(this);
        if (attrs == null) {
            applyDefaults();
        } else {
            // The finally block recycles the TypedArray even when readAttributes throws.
            TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attrs, LabeledValueAttrs.GROUP_CARD, 0, 0);
            if (attributes == null) {
                applyDefaults();
            } else {
                try {
                    readAttributes(attributes);
                } finally {
                    if (attributes != null)
                        attributes.recycle();
                }
            }
        }
    }

    /**
     * Show the item in the list with the title only
     */
    private void setTotalTitleOnly(int count) {
        // For example, count 42 gives "42 " followed by the questions plural form for 42.
        totalCount.setText(count + " " + getResources().getQuantityString(R.plurals.questions, count));
        TextViewStyler.setSingleLine(totalCount);
    }

    protected void readAttributes(TypedArray attributes) {
        // Indexes 0 and 1 are positions in the LabeledValueAttrs.GROUP_CARD array, so they must
        // match its order.
        groupName = attributes.getString(0);
        // 0 means no size was given, and the name keeps its layout size.
        int textSize = attributes.getInt(1, 0);
        
        if (groupName != null) {
            name.setText(groupName);
        }

        if (isInEditMode()) {
            setTotalTitleOnly(42);
        }
        if (textSize != 0) {
            // With textSize 14, the name is set to 14 sp and may shrink in 1 sp steps down to 8 sp
            // to fit.
            name.setTextSize(textSize);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(name, 8, textSize, 1, TypedValue.COMPLEX_UNIT_SP);
        }
    }

    public void setGroupWithSummary(GroupResult item) {
        if (groupName == null) {
            name.setText(item.getGroup().getName());
        }
        AnswerCounts counts = item.getCounts();
        // The summary string is formatted from the total, the correct percentage and the success
        // percentage, in that order.
        totalCount.setText(getResources().getString(R.string.group_card_summary, counts.getTotal(), counts.getCorrectPercent(), counts.getSuccessPercent()));
        dounatChart.setData(counts.toChartData());
    }
}

/*
 * Shows one question group as a tile with a name, a question count and an icon. Construction
 * inflates the layout, binds the views and reads the background, icon, tint and name from
 * LabeledValueAttrs.GROUP_ICON, hiding the icon when there are no attributes. setGroupWithSummary
 * shows only the total count, and a name from XML takes precedence over the group's own name.
 */
package cz.calbetix.test.card;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.calbetix.free.drivinglicence.R;

import config.LabeledValueAttrs;

import app.test.stats.GroupResult;

import app.ui.TextViewStyler;

public class GroupIcon extends RelativeLayout {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.totalCount)
    TextView totalCount;
    @BindView(R.id.icon)
    ImageView icon;

    private String groupName;

    public GroupIcon(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupViews(attrs);
    }

    /**
     * Used only when no attributes are available; with attributes but no icon drawable, the icon
     * stays visible with whatever the layout sets.
     */
    private void hideIcon() {
        icon.setVisibility(View.GONE);
    }

    private void setupViews(AttributeSet attrs) {
        addView(inflate(getContext(), R.layout.group_icon, null));
        ButterKnife.bind(this);
        if (attrs == null) {
            hideIcon();
        } else {
            TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attrs, LabeledValueAttrs.GROUP_ICON, 0, 0);
            if (attributes == null) hideIcon();
            else {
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
        totalCount.setText(count + " " + getResources().getQuantityString(R.plurals.questions, count));
        TextViewStyler.setSingleLine(totalCount);
    }

    protected void readAttributes(TypedArray attributes) {
        // The indexes are positions in LabeledValueAttrs.GROUP_ICON: 0 background, 1 icon, 2 tint,
        // 3 name.
        groupName = attributes.getString(3);
        if (groupName != null) {
            name.setText(groupName);
        }

        if (isInEditMode()) {
            setTotalTitleOnly(42);
        }

        // Unlike GroupCard, the name always auto-sizes within a fixed 8 to 16 sp range, whatever
        // the attributes say.
        final int MIN = 8;
        final int MAX = 16;
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(name, MIN, MAX, 1, TypedValue.COMPLEX_UNIT_SP);

        Drawable iconDrawable = attributes.getDrawable(1);
        if (iconDrawable != null) {
            icon.setImageDrawable(iconDrawable);
            // A color value of 0 counts as no tint, so the drawable keeps its own colors.
            int tint = attributes.getColor(2, 0);
            if (tint != 0) {
                ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(tint));
            }
        }
        // Applied even when the background attribute is absent, and a null drawable clears any
        // background set in the layout.
        ViewCompat.setBackground(icon, attributes.getDrawable(0));
    }

    public void setGroupWithSummary(GroupResult item) {
        if (groupName == null) {
            name.setText(item.getGroup().getName());
        }
        // Shows the total only, with no chart or percentages.
        setTotalTitleOnly(item.getCounts().getTotal());
    }
}

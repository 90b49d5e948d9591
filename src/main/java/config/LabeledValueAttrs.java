package config;

import ca.calbetix.free.drivinglicence.R;

/**
 * Styleable arrays of the custom views, read by index. The order is fixed by res/values/attrs.xml:
 * LabeledValueView 0 icon, 1 tint colour, 2 label, 3 value; GroupCard 0 name, 1 text size;
 * GroupIcon 0 background, 1 icon, 2 tint, 3 name.
 */
public final class LabeledValueAttrs {

    /**
     * These are the generated arrays themselves, so a reordering in attrs.xml shifts every index
     * read through them.
     */
    public static final int[] LABELED_VALUE_STYLEABLE = R.styleable.LabeledValueView;
    public static final int[] GROUP_CARD = R.styleable.GroupCard;
    public static final int[] GROUP_ICON = R.styleable.GroupIcon;

    /**
     * Holds constants only and is never instantiated.
     */
    private LabeledValueAttrs() {
    }
}

/*
 * Builds rows for a navigation list from NavigatorItem entries. An item without a code renders as
 * a category header, and an item with a code renders as a selectable entry with a tinted icon.
 * Each row inflates one shared layout and toggles its two containers, so a recycled view can
 * switch between the two kinds. The selected entry is the one whose code equals the test type the
 * app singleton returns from consumeTestType.
 */
package adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import androidx.core.graphics.ColorUtils;

import ca.calbetix.free.drivinglicence.R;

import app.ui.ThemeHelper;

import cz.calbetix.test.app.App;

import java.util.List;

public class NavigatorAdapter extends BaseAdapter {

    private Context context;
    private List<NavigatorItem> items;
    private LayoutInflater inflater = null;

    public NavigatorAdapter(Context context, List<NavigatorItem> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the NavigatorItem, so getItem(2) yields 2.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null)
            view = inflater.inflate(R.layout.navigator_item, null);

        View groupContainer = view.findViewById(R.id.groupContainer);
        TextView title = view.findViewById(R.id.navigatorItemTitle);
        ImageView icon = view.findViewById(R.id.navigatorItemIcon);
        View categoryContainer = view.findViewById(R.id.categoryContainer);
        TextView categoryTitle = view.findViewById(R.id.categoryTitle);

        NavigatorItem item = items.get(i);
        if (item.code == null) { // Category
            categoryTitle.setText(item.getTitle());
            categoryContainer.setVisibility(View.VISIBLE);
            groupContainer.setVisibility(View.GONE);
        } else {
            // consumeTestType is called once for each bound entry row; calling equals on the
            // item's code means a null result never matches.
            boolean selected = item.code.equals(App.getInstance().consumeTestType());
            int color = ContextCompat.getColor(context, item.color);
            if (selected) {
                // An alpha of 25 out of 255 gives roughly a 10% tint of the item's color behind
                // the selected row.
                groupContainer.setBackgroundColor(ColorUtils.setAlphaComponent(color, 25));
                title.setTextColor(color);
            } else {
                // A recycled row may have been the selected one, so both go back to the layout's.
                groupContainer.setBackground(null);
                title.setTextColor(ThemeHelper.INSTANCE.resolveColor(context, android.R.attr.textColorPrimary));
            }

            title.setText(item.getTitle());
            icon.setImageResource(item.icon);
            ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(color));

            categoryContainer.setVisibility(View.GONE);
            groupContainer.setVisibility(View.VISIBLE);
        }

        // Category rows are tagged with null and entry rows with their code.
        view.setTag(item.code);
        return view;
    }

    public static class NavigatorItem {
        final String title;
        String code;
        int color;
        int icon;

        /**
         * Leaves code null, which getView treats as a category header; color and icon stay 0.
         */
        public NavigatorItem(String title) {
            this.title = title;
        }

        public NavigatorItem(String code, String title, int color, int icon) {
            this.code = code;
            this.title = title;
            this.color = color;
            this.icon = icon;
        }

        public int getColor() {
            return color;
        }

        public String getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }
    }

}

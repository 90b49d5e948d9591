/*
 * Adapts the section list from LawLoader.loadDrawerItems. Each row's tag is the heading's index in
 * the full item list, which differs from the row index i.
 */
package law;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ca.calbetix.free.drivinglicence.R;

import java.util.List;

/**
 * Shows a law's sections; each row's tag is the Integer list position of its section.
 */
public class LawDrawerAdapter extends BaseAdapter {

    private final List<LawDrawerItem> items;

    private final LayoutInflater inflater;

    public LawDrawerAdapter(Context context, List<LawDrawerItem> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index serves as the id, so ids hold only while the list is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is; the layout's root must be a TextView, given the cast
        // below.
        if (view == null)
            view = inflater.inflate(R.layout.law_drawer_item, viewGroup, false);

        LawDrawerItem item = items.get(i);
        ((TextView) view).setText(item.getTitle());
        // For example, if headings sit at items 0 and 7, row 1's tag is 7.
        view.setTag(Integer.valueOf(item.getPosition()));

        return view;
    }
}

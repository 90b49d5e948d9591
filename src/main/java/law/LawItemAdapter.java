/*
 * Lists the items from LawLoader.loadLawItems in file order. Headings are the items with no
 * reference; every other line keeps its full text, including its § or letter prefix.
 */
package law;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ca.calbetix.free.drivinglicence.R;

import java.util.List;

/**
 * Shows a law's items as plain text, section headings in bold.
 */
public class LawItemAdapter extends BaseAdapter {

    private final List<LawItem> items;

    private final LayoutInflater inflater;

    public LawItemAdapter(Context context, List<LawItem> items) {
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
        // The position is the id, so the heading positions stored in LawDrawerItem point straight
        // at these rows.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflated only when there is no view to recycle; the root is cast to TextView.
        if (view == null)
            view = inflater.inflate(R.layout.law_item, viewGroup, false);

        LawItem item = items.get(i);
        TextView text = (TextView) view;
        text.setText(item.getText());
        // Set in both cases, since a recycled heading row would otherwise keep bold on a
        // paragraph.
        text.setTypeface(null, item.isHeading() ? Typeface.BOLD : Typeface.NORMAL);

        return view;
    }
}

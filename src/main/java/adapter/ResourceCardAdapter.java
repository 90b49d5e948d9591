/*
 * Shows resource cards as list rows, each with a title, a source line and an optional image taken
 * from the matching ResourceCard.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import ca.calbetix.free.drivinglicence.R;

import java.util.List;

import resource.ResourceCard;

public class ResourceCardAdapter extends BaseAdapter {

    private List<? extends ResourceCard> resources;
    private LayoutInflater inflater = null;

    public ResourceCardAdapter(Activity activity, List<? extends ResourceCard> resources) {
        this.resources = resources;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the card, so getItem(2) yields 2.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is; every field below is rebound, so nothing from its
        // previous card stays visible.
        if (view == null)
            view = inflater.inflate(R.layout.resource_card, null);

        ResourceCard c = resources.get(i);

        TextView title = view.findViewById(R.id.title);
        title.setText(c.getTitle());
        // Titles scale between 8sp and 24sp in 1sp steps to fit the title view's bounds.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(title, 8, 24, 1, TypedValue.COMPLEX_UNIT_SP);

        TextView source = view.findViewById(R.id.source);
        source.setText(c.getSource());

        ImageView image = view.findViewById(R.id.image);
        // An image resource id of 0 means the card has no image, and GONE removes the view from
        // the layout.
        if (c.getImageRes() != 0) {
            image.setImageResource(c.getImageRes());
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }

        return view;
    }

}

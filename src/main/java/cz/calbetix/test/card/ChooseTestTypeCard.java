/*
 * Lists the test types from ProvinceData.items as rows that NavigatorAdapter builds and that are
 * added directly to a LinearLayout. Tapping a row saves that item's code through App.saveTestType
 * and then notifies the listener. The listener must be set before any tap, or the click throws
 * NullPointerException.
 */
package cz.calbetix.test.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.app.App;

import adapter.NavigatorAdapter;

import data.ProvinceData;

import java.util.List;

public class ChooseTestTypeCard extends FrameLayout {

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    OnTestTypeChosenListener listener;

    public ChooseTestTypeCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        addView(inflate(getContext(), R.layout.choose_test_type_card, null));
        ButterKnife.bind(this);
        List<NavigatorAdapter.NavigatorItem> listItems = ProvinceData.items;
        NavigatorAdapter adapter = new NavigatorAdapter(getContext(), listItems);
        // Rows are built once during construction, with a null convertView so that each row is a
        // new view; the list is not rebuilt later.
        for (int i = 0; i < listItems.size(); i++) {
            View view = adapter.getView(i, null, linearLayout);
            NavigatorAdapter.NavigatorItem item = listItems.get(i);
            // Each lambda captures its own item, so a row saves its own code rather than that of
            // the last item.
            view.setOnClickListener( x -> onTestTypeClicked(item, view));
            linearLayout.addView(view);
        }
    }

    private void onTestTypeClicked(NavigatorAdapter.NavigatorItem item, View view) {
        App.getInstance().saveTestType(item.getCode());
        listener.onTestTypeChosen();
    }

    public void setOnTestTypeChosenListener(OnTestTypeChosenListener listener) {
        this.listener = listener;
    }

    public interface OnTestTypeChosenListener {

        void onTestTypeChosen();
    }
}

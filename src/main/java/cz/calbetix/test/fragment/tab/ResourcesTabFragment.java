/*
 * Lists resource items from a ResourceRepository in a ListView and opens the item that is tapped.
 * The list is reloaded with a new adapter on view creation and on each test-type broadcast.
 */
package cz.calbetix.test.fragment.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.calbetix.free.drivinglicence.R;

import repository.ResourceRepository;

import java.util.List;

import resource.ResourceItem;

import adapter.ResourceCardAdapter;

public class ResourcesTabFragment extends BaseTabFragment {

    @BindView(R.id.resourceList)
    ListView resourceList;

    private void loadResources() {
        // The same list instance backs both the adapter and the click handler, so a clicked
        // position maps to the item shown there.
        List<ResourceItem> list = new ResourceRepository().getResources();
        resourceList.setAdapter(new ResourceCardAdapter(getActivity(), list));
        resourceList.setOnItemClickListener(((parent, view, position, id) -> onResourceClick(list, parent, view, position, id)));
    }

    public static Fragment newInstance() {
        return new ResourcesTabFragment();
    }

    private void onResourceClick(List<ResourceItem> list, AdapterView parent, View view, int position, long id) {
        // The position indexes the list given to the adapter, and the item opens with the
        // fragment's context.
        ResourceItem resourceItem = list.get(position);
        resourceItem.open(getContext());
    }


    @Override
    protected void onTestTypeChanged() {
        loadResources();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loadResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tab_resources, container, false);
        ButterKnife.bind(this, root);

        return root;
    }
}

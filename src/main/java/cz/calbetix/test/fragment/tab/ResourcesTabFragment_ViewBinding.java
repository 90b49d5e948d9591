package cz.calbetix.test.fragment.tab;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.calbetix.free.drivinglicence.R;

/**
 * Binds the resource list field of ResourcesTabFragment.
 */
public class ResourcesTabFragment_ViewBinding implements Unbinder {

    /**
     * Fails if the layout has no resourceList id or it is not a ListView.
     */
    public ResourcesTabFragment_ViewBinding(ResourcesTabFragment target, View source) {
        // Required view 'resourceList' from field 'resourceList'
        target.resourceList = Utils.findRequiredViewAsType(source, R.id.resourceList, "field 'resourceList'", ListView.class);
    }

    @Override
    public void unbind() {
        // The target is not kept, so there is nothing to release.
    }

}

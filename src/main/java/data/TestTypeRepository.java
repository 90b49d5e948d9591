package data;

import adapter.NavigatorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The test type codes of the catalogue, in ProvinceData order; headers have no code and are left
 * out.
 */
public class TestTypeRepository {

    /**
     * Rebuilt on each call from ProvinceData.items. The car codes come before the motorbike codes.
     */
    public List<String> getTestTypes() {
        List<String> types = new ArrayList<>();
        for (NavigatorAdapter.NavigatorItem item : ProvinceData.items) {
            if (item.getCode() != null) {
                types.add(item.getCode());
            }
        }
        return types;
    }
}

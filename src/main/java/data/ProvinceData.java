package data;

import adapter.NavigatorAdapter;

import app.bratelor.Province;

import ca.calbetix.free.drivinglicence.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The test catalogue for the drawer and the welcome card: a header per test, then one entry per
 * province in name order. A car test's code is the province code, a motorbike test's adds "-M".
 */
public class ProvinceData {

    /**
     * Filled once by the static block below. Headers carry a title only; TestTypeRepository tells
     * them apart by their null code.
     */
    public static final List<NavigatorAdapter.NavigatorItem> items = new ArrayList<>();

    /**
     * Province code to its colour resource, shared by both tests.
     */
    private static final Map<String, Integer> colors = new HashMap<>();

    static {
        // Must be filled before addTest runs, because addTest reads a colour for every province.
        colors.put("ON", R.color.province_on);
        colors.put("BA", R.color.province_ba);
        colors.put("MB", R.color.province_mb);
        colors.put("QC", R.color.province_qc);
        colors.put("NL", R.color.province_nl);
        colors.put("NS", R.color.province_ns);
        colors.put("NB", R.color.province_nb);
        colors.put("PE", R.color.province_pe);
        colors.put("SK", R.color.province_sk);
        colors.put("AB", R.color.province_ab);
        colors.put("NU", R.color.province_nu);
        colors.put("YT", R.color.province_yt);
        colors.put("NT", R.color.province_nt);

        // Car entries come first, then motorbike entries; TestTypeRepository and getReplacement
        // return codes in this order.
        addTest("Car test", "", R.drawable.ic_car);
        addTest("Motorcycle test", "-M", R.drawable.ic_motorbike);
    }

    /**
     * A test's header and its entries, whose codes are the province codes with the suffix.
     */
    private static void addTest(String title, String codeSuffix, int icon) {
        items.add(new NavigatorAdapter.NavigatorItem(title));
        for (Province province : Province.sortedByName()) {
            // The suffix is "" for car tests, so the Ontario entries get "ON" and "ON-M".
            items.add(new NavigatorAdapter.NavigatorItem(province.getCode() + codeSuffix, province.getName(),
                    colors.get(province.getCode()), icon));
        }
    }
}

/*
 * Holds a fixed table of provinces and territories, each with a short code and a display name, and
 * offers a copy of that table ordered alphabetically through a natural ordering defined on the
 * name.
 */
package app.bratelor;

import java.util.Arrays;
import java.util.TreeSet;

public class Province implements Comparable<Province> {

    /**
     * Entries keep this declaration order; callers wanting alphabetical order use sortedByName.
     */
    public static final Province[] PROVINCES = {
            new Province(1, "ON", "Ontario"),
            new Province(2, "BA", "British Columbia"),
            new Province(3, "MB", "Manitoba"),
            new Province(4, "QC", "Quebec"),
            new Province(5, "NL", "Newfoundland and Labrador"),
            new Province(6, "NS", "Nova Scotia"),
            new Province(7, "NB", "New Brunswick"),
            new Province(8, "PE", "Prince Edward Island"),
            new Province(9, "SK", "Saskatchewan"),
            new Province(10, "AB", "Alberta"),
            new Province(11, "NU", "Nunavut"),
            new Province(12, "YT", "Yukon"),
            new Province(13, "NT", "Northwest Territories"),
    };

    private final String code;
    private final String name;

    private Province(int id, String code, String name) {
        this.code = code;
        this.name = name;
    }

    public static Province[] sortedByName() {
        // The TreeSet orders entries through compareTo, so two entries with equal names would
        // collapse into one; with the 13 distinct names here the result holds all 13, with
        // "Alberta" first and "Yukon" last.
        return new TreeSet<>(Arrays.asList(PROVINCES)).toArray(new Province[PROVINCES.length]);
    }

    @Override
    public int compareTo(Province province) {
        // String.compareTo is case-sensitive and compares UTF-16 code units, not locale-aware
        // collation.
        return name.compareTo(province.name);
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}

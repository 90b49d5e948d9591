/*
 * Data shape holding a name, a list of strings and a numeric range. The range's pattern defaults
 * to "#".
 */
package cz.calbetix.test.model;

import java.util.List;

public class GroupJson {

    private String name;

    private List<String> list;

    private Range range;

    public static class Range {

        private String pattern = "#";

        private int min;

        private int max;

    }

}

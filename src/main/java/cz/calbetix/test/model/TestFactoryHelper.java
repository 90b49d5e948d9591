/*
 * Static helpers that ignore both arguments: getGroupIds always returns an empty array and
 * isAvailable always returns false.
 */
package cz.calbetix.test.model;

public final class TestFactoryHelper {
    public static String[] getGroupIds(AbstractTestFactory delegate, String code) {
        return new String[0];
    }

    public static boolean isAvailable(AbstractTestFactory delegate, String code) {
        return false;
    }
}

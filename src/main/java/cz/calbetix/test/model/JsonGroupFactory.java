/*
 * A GroupFactory that adds no builder setup and declares one mutable public static string.
 */
package cz.calbetix.test.model;

public class JsonGroupFactory extends GroupFactory {

    public static String ASSETS_DIR_FOR_TEST;

}

/*
 * Kinds of group; Group parcels a type by its constant name.
 */
package cz.calbetix.test.model;

public enum GroupType {
    THEME,
    AD_HOC,
    ALL,
    STARRED,
    UNKNOWN,
    TROUBLE_MAKERS,
    CORRECT,
    INCORRECT,
    NOT_SURE,
    PREDEFINED_TEST
}

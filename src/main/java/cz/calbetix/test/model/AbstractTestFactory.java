/*
 * Contract for creating tests and predefined tests from a string code, listing a code's group ids,
 * and checking whether a code is available.
 */
package cz.calbetix.test.model;

public interface AbstractTestFactory {

    public abstract Test createTest(String code);

    public abstract Test createPredefinedTest(String code);

    public abstract String[] getGroupIds(String code);

    public abstract boolean isAvailable(String code);
}

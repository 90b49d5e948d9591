package cz.calbetix.test.model;

/**
 * Source of tests and group ids, looked up by a string id.
 */
public interface AbstractTestFactory {

    public abstract Test createTest(String paramString);

    public abstract Test createPredefinedTest(String paramString);

    public abstract String[] getGroupIds(String paramString);

    public abstract boolean isAvailable(String paramString);
}

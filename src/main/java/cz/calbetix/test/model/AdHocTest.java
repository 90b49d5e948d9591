/*
 * Wraps one existing group as a practice test that consumes coins and has no time limit, no pass
 * minimum and no maximum points. Its instances are flagged as ad hoc.
 */
package cz.calbetix.test.model;

public class AdHocTest extends AbstractTest {

    private static final long serialVersionUID = 1L;

    private final Group group;

    public AdHocTest(Group group, int subsetSize) {
        super(true);
        // Questions from a PREDEFINED_TEST group keep their file order. Any other group type is
        // shuffled before the subset is cut.
        boolean shuffle = group.type != GroupType.PREDEFINED_TEST;
        this.group = new AdHocGroupFactory(group, subsetSize, shuffle).build();
    }

    @Override
    public int getTimeLimit() {
        return 0;
    }

    @Override
    public int getMaxPoints() {
        return 0;
    }

    @Override
    public TestInstance createInstance() {
        TestInstance instance = super.createInstance();
        instance.setAdHoc(true);
        return instance;
    }

    @Override
    public int getMinimumForSuccess() {
        return 0;
    }

    @Override
    public final Group[] getGroups() {
        return new Group[]{group};
    }

}

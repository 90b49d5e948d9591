/*
 * Defines a longer test variant that adds a motorbike group ahead of the same common-rules and
 * road-rules groups, each built for the stored province code, with a longer time limit and higher
 * point thresholds.
 */
package app.bratelor;

import cz.calbetix.test.model.AbstractTest;
import cz.calbetix.test.model.Group;

public class ExtendedTest extends AbstractTest {

    private final String provinceCode;

    public ExtendedTest(String provinceCode, boolean consumesCoins) {
        super(consumesCoins);
        this.provinceCode = provinceCode;
    }

    @Override
    public int getTimeLimit() {
        return 60;
    }

    @Override
    public int getMaxPoints() {
        return 64;
    }

    @Override
    public int getMinimumForSuccess() {
        // 51 of 64 points is about 79.7 percent, just under the 80 percent needed in the basic
        // variant.
        return 51;
    }

    @Override
    public Group[] getGroups() {
        // Groups are rebuilt on every call, with the motorbike group first.
        return new Group[]{
                new MotorbikeGroup(provinceCode).build(),
                new CommonRulesGroup(provinceCode).build(),
                new RoadRulesGroup(provinceCode).build()
        };
    }

}

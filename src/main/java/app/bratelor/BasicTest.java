/*
 * Defines a short test variant whose questions come from a common-rules group and a road-rules
 * group, both built for the province code given at construction, with fixed time, point and pass
 * thresholds.
 */
package app.bratelor;

import cz.calbetix.test.model.AbstractTest;
import cz.calbetix.test.model.Group;

public class BasicTest extends AbstractTest {
    private final String provinceCode;

    public BasicTest(String provinceCode, boolean consumesCoins) {
        super(consumesCoins);
        this.provinceCode = provinceCode;
    }

    @Override
    public int getTimeLimit() {
        return 40;
    }

    @Override
    public int getMaxPoints() {
        return 40;
    }

    @Override
    public int getMinimumForSuccess() {
        // Passing needs 32 of the 40 points, that is 80 percent.
        return 32;
    }

    @Override
    public Group[] getGroups() {
        // Each call builds new group objects from the stored province code, common rules before
        // road rules.
        return new Group[]{
                new CommonRulesGroup(provinceCode).build(),
                new RoadRulesGroup(provinceCode).build()
        };
    }

}

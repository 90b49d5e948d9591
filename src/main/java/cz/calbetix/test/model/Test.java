/*
 * Contract for a test definition: its groups, a time limit in minutes, a point maximum and a pass
 * minimum, plus creating a fresh TestInstance to run.
 */
package cz.calbetix.test.model;

import java.io.Serializable;

public interface Test extends Serializable {

    public abstract int getTimeLimit();

    public abstract int getMaxPoints();

    public abstract TestInstance createInstance();

    public abstract int getMinimumForSuccess();

    public abstract Group[] getGroups();
}

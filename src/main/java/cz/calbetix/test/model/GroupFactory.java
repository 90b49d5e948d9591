/*
 * Base for group factories. Subclasses configure the protected builder, usually in their
 * constructor, and build turns it into a new Group on every call.
 */
package cz.calbetix.test.model;

import java.util.ArrayList;

public abstract class GroupFactory {
    protected Group.GroupBuilder builder = Group.builder();

    public Group build() {
        return this.builder.build();
    }

    protected String[] toArray(ArrayList<String> list) {
        return list.toArray(new String[0]);
    }
}

/*
 * Collects question numbers one at a time, then builds a group of the given type from them. build
 * copies the list into a fresh array each time, so later additions don't change groups already
 * built. Subset size is never set and stays 0.
 */
package cz.calbetix.test.model;

import java.util.ArrayList;

public class GrowingGroupFactory extends GroupFactory {
    private ArrayList<String> questionNumbers = new ArrayList();

    public GrowingGroupFactory(GroupType type) {
        this.builder.setType(type);
    }

    public GrowingGroupFactory(String name, GroupType type) {
        this.builder.setName(name).setType(type);
    }

    public Group build() {
        return this.builder.setQuestionNumbers(toArray(this.questionNumbers)).build();
    }

    public void addQuestionNumber(String questionNumber) {
        this.questionNumbers.add(questionNumber);
    }
}

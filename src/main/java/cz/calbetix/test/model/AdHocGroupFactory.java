/*
 * Copies a group's name and question numbers into a new AD_HOC group with the caller's subset size
 * and shuffle flag. The pass minimum falls back to the builder default of 0.
 */
package cz.calbetix.test.model;

public class AdHocGroupFactory extends GroupFactory {

    public AdHocGroupFactory(Group group, int subsetSize, boolean shuffle) {
        // The new group keeps the source's question-number array itself, so shuffling either group
        // reorders both.
        builder.setName(group.getName())
                .setType(GroupType.AD_HOC)
                .setShuffle(shuffle)
                .setSubsetSize(subsetSize)
                .setQuestionNumbers(group.getQuestionNumbers());
    }

}

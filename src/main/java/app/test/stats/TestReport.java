/*
 * Collects the GroupResults of one report in insertion order and looks them up by group type or
 * full name. It also holds a pass-chance string that the report's builder sets.
 */
package app.test.stats;

import cz.calbetix.test.model.Group;
import cz.calbetix.test.model.GroupType;

import java.util.ArrayList;
import java.util.List;

public class TestReport {
    private final List<GroupResult> results = new ArrayList<>();
    private String passChance;

    public void addGroup(Group group) {
        // Starts every tally at zero, with the total set to the group's question count.
        this.results.add(new GroupResult(group, new AnswerCounts(group.getQuestionCount(), 0, 0, 0)));
    }

    public void addGroupWithCounts(Group group, int correct, int unsure, int incorrect) {
        this.results.add(new GroupResult(group, new AnswerCounts(group.getQuestionCount(), correct, unsure, incorrect)));
    }

    public GroupResult findByType(GroupType type) {
        // Returns the first match in insertion order, or null when no group has this type;
        // listByType returns every match.
        for (GroupResult result : this.results) {
            if (result.getGroup().getType() == type) {
                return result;
            }
        }
        return null;
    }

    public GroupResult findGroupById(String fullName) {
        for (GroupResult result : this.results) {
            if (result.getGroup().getFullName().equals(fullName)) {
                return result;
            }
        }
        return null;
    }

    public List<GroupResult> listByType(GroupType type) {
        List<GroupResult> groups = new ArrayList<>();
        for (GroupResult result : this.results) {
            if (result.getGroup().getType() == type) {
                groups.add(result);
            }
        }
        return groups;
    }

    public String getPassChance() {
        return this.passChance;
    }

    public void setPassChance(String passChance) {
        this.passChance = passChance;
    }
}

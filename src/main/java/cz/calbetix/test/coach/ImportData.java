/*
 * Holds one test type's imported maps of scores, seen questions, starred questions and mock tests,
 * and reports whether the import lacks needed data.
 */
package cz.calbetix.test.coach;

import java.util.Map;

public class ImportData {
    public String testType;
    public Map<String, ?> scores;
    public Map<String, ?> seens;
    public Map<String, ?> starred;
    public Map<String, ?> mockTests;

    /**
     * The arguments take mockTests before starred, which is not the order the fields are declared
     * in.
     */
    public ImportData(String testType, Map<String, ?> scores, Map<String, ?> seens, Map<String, ?> mockTests, Map<String, ?> starred) {
        this.testType = testType;
        this.scores = scores;
        this.seens = seens;
        this.mockTests = mockTests;
        this.starred = starred;
    }

    /**
     * The data counts as missing when either the seen map or the score map is empty.
     */
    public boolean hasMissingData() {
        return seens.isEmpty() || scores.isEmpty();
    }
}

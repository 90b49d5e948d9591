/*
 * Builds a runnable TestInstance from any Test. For each group in turn it takes the group's subset
 * of question numbers, shuffled if the group says so, and loads each number through a
 * QuestionFactory obtained from App. The instance then receives this test's coin flag, pass
 * minimum and time limit. Subclasses supply the groups and limits through the Test methods.
 */
package cz.calbetix.test.model;

import cz.calbetix.test.app.App;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTest implements Test {

    private static final long serialVersionUID = 1L;

    private final boolean consumesCoins;

    public AbstractTest(boolean consumesCoins) {
        this.consumesCoins = consumesCoins;
    }

    private Question loadQuestion(String number) {
        QuestionFactory factory = App.getInstance().createQuestionFactory();
        return factory.loadQuestion(number);
    }

    @Override
    public TestInstance createInstance() {
        List<Question> questions = new ArrayList<Question>();
        for (Group g : getGroups()) {
            for (String n : g.getQuestionSubset()) {
                questions.add(loadQuestion(n));
            }
        }
        TestInstance instance = new TestInstance(questions, 0, getGroups());
        instance.setConsumesCoins(this.consumesCoins);
        instance.setMinimumForSuccess(getMinimumForSuccess());
        // Converts minutes to milliseconds: a limit of 30 gives 1,800,000, and a limit of 0 gives
        // 0.
        instance.setTimeToEnd(getTimeLimit() * 60 * 1000);
        return instance;
    }

}

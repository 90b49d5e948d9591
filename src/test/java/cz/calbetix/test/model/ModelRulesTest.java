/*
 * Tests the model: question parsing and answer shuffling, group subsets and their builder
 * defaults, AdHocTest instances, and the catalogue of test codes. Questions are loaded through one
 * QuestionFactory from App. Groups are built directly, so each test controls the numbers, subset
 * size and shuffle flag. The catalogue test walks every code in ProvinceData and checks it against
 * TestFactory and TestTypeRepository.
 */
package cz.calbetix.test.model;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import adapter.NavigatorAdapter;
import config.TestFactory;
import cz.calbetix.test.app.App;
import data.ProvinceData;
import data.TestTypeRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    private final QuestionFactory factory = App.getInstance().createQuestionFactory();

    /**
     * Maps a letter to its answer text by its position in "abcde"; a letter outside that set gives
     * index -1 and throws ArrayIndexOutOfBoundsException.
     */
    private static String answer(Question q, String letter) {
        return new String[]{q.getAnswerA(), q.getAnswerB(), q.getAnswerC(), q.getAnswerD(), q.getAnswerE()}["abcde".indexOf(letter)];
    }

    private static List<String> numbers(List<Question> questions) {
        return questions.stream().map(Question::getNumber).collect(Collectors.toList());
    }

    /** Each question file format parses; shuffling keeps the correct letter on the same answer text. */
    @Test
    public void questionFormats() {
        Set<String> firstAnswers = new HashSet<>();
        // Loads question 10 sixty times. The correct letter must always name the same text while
        // answer A varies, so that 3 distinct first answers are seen.
        for (int i = 0; i < 60; i++) {
            Question abc = factory.loadQuestion("10");
            assertEquals("Go in the direction of the arrow after yielding to anyone already in the intersection",
                    answer(abc, abc.getCorrectAnswer()));
            firstAnswers.add(abc.getAnswerA());
            Question o = factory.loadQuestion("11");
            assertEquals("After a full stop and yielding to pedestrians and traffic", answer(o, o.getCorrectAnswer()));
            Question two = factory.loadQuestion("132");
            // Question 132 has two answers, so answer C is null.
            assertNull(two.getAnswerC());
            assertEquals("No, it is not allowed", answer(two, two.getCorrectAnswer()));
        }
        assertEquals(3, firstAnswers.size());
        // Question 173 keeps its answer order, with "All of these" as the correct d.
        Question fixed = factory.loadQuestion("173");
        assertEquals(asList("Tires", "Lights", "Brakes", "All of these", "d"),
                asList(fixed.getAnswerA(), fixed.getAnswerB(), fixed.getAnswerC(), fixed.getAnswerD(), fixed.getCorrectAnswer()));
        assertEquals("When you brake, weight moves forward onto the front wheel, which then gives about 70% of the "
                + "stopping power.<br><br>Use both brakes every time you stop.", factory.loadQuestion("141").getExplanation());
        Question image = factory.loadQuestion("24");
        assertTrue(image.isImage());
        assertEquals("warning.png", image.getImageFile());
        // An unknown number gives a question with the text "Ups..." instead of failing.
        // loadQuestions returns all three numbers in order even though the subset size is 1.
        assertEquals("Ups...", factory.loadQuestion("9999").getQuestion());
        Group group = Group.builder().setType(GroupType.THEME).setSubsetSize(1)
                .setQuestionNumbers(new String[]{"11", "24", "9999"}).build();
        assertEquals(asList("11", "24", "9999"), numbers(factory.loadQuestions(group)));
    }

    /** Group subsets, builder defaults and the shuffle flag through a Parcel; AdHocTest keeps a predefined test's order, consumes coins, is ad hoc. */
    @Test
    public void groupSubsetsAndAdHocTest() {
        // Numbers "1" to "50". Each group gets its own clone, so one group cannot reorder
        // another's array.
        String[] ids = IntStream.rangeClosed(1, 50).mapToObj(String::valueOf).toArray(String[]::new);
        Group shuffled = Group.builder().setType(GroupType.THEME).setSubsetSize(50).setQuestionNumbers(ids.clone()).build();
        // The minimum for success defaults to 0. Shuffle is on by default, so the 50-question
        // subset is a new order of the same set.
        assertEquals(0, shuffled.getMinimumForSuccess());
        assertNotEquals(asList(ids), shuffled.getQuestionSubset());
        assertEquals(new HashSet<>(asList(ids)), new HashSet<>(shuffled.getQuestionSubset()));
        // The data position is reset to 0 before reading, so the group read back from the Parcel
        // must still have shuffle set.
        Parcel parcel = Parcel.obtain();
        shuffled.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertTrue(Group.CREATOR.createFromParcel(parcel).shuffle);
        // With shuffle off and a subset size of 3, the subset is the first three numbers, "1", "2"
        // and "3".
        Group fixed = Group.builder().setType(GroupType.THEME).setShuffle(false).setSubsetSize(3)
                .setMinimumForSuccess(2).setQuestionNumbers(ids.clone()).build();
        assertEquals(asList("1", "2", "3"), fixed.getQuestionSubset());
        assertEquals(2, fixed.getMinimumForSuccess());
        // A THEME group given to AdHocTest is still shuffled.
        AdHocTest theme = new AdHocTest(Group.builder().setType(GroupType.THEME).setQuestionNumbers(ids.clone()).build(), 50);
        assertNotEquals(asList(ids), theme.getGroups()[0].getQuestionSubset());
        Group predefined = Group.builder().setType(GroupType.PREDEFINED_TEST)
                .setQuestionNumbers(new String[]{"10", "11", "12", "13"}).build();
        // A predefined test keeps its order, so 3 of its 4 questions are "10", "11" and "12". The
        // group becomes AD_HOC, and the instance consumes coins and is ad hoc.
        AdHocTest adHoc = new AdHocTest(predefined, 3);
        TestInstance instance = adHoc.createInstance();
        assertEquals(asList("10", "11", "12"), numbers(instance.getQuestions()));
        assertEquals(GroupType.AD_HOC, adHoc.getGroups()[0].getType());
        assertTrue(instance.isConsumesCoins());
        assertTrue(instance.isAdHoc());
    }

    /** Every catalogue code gives a 40 (car) or 64 (motorbike) question test from the bank; obsolete codes get replacements. */
    @Test
    public void catalogue() {
        // Items with a null code are skipped. Each code draws 64 distinct questions if it ends in
        // "-M", or else 40. No question in its groups is the "Ups..." one, and no listed code is
        // obsolete.
        TestFactory tests = new TestFactory();
        List<String> codes = new ArrayList<>();
        for (NavigatorAdapter.NavigatorItem item : ProvinceData.items) {
            String code = item.getCode();
            if (code == null) {
                continue;
            }
            codes.add(code);
            List<String> drawn = numbers(tests.createTest(code).createInstance().getQuestions());
            assertEquals(code, code.endsWith("-M") ? 64 : 40, drawn.size());
            assertEquals(code, drawn.size(), new HashSet<>(drawn).size());
            for (Group group : tests.createTest(code).getGroups()) {
                for (Question q : factory.loadQuestions(group)) {
                    assertNotEquals(code + " #" + q.getNumber(), "Ups...", q.getQuestion());
                }
            }
            assertFalse(tests.isObsolete(code));
        }
        // The 26 codes must match TestTypeRepository in order. "ON-B" is obsolete and is replaced
        // by "ON" and "ON-M", and null counts as not obsolete.
        assertEquals(26, codes.size());
        assertEquals(codes, new TestTypeRepository().getTestTypes());
        assertTrue(tests.isObsolete("ON-B"));
        assertFalse(tests.isObsolete(null));
        assertArrayEquals(new String[]{"ON", "ON-M"}, tests.getReplacement("ON-B"));
    }
}

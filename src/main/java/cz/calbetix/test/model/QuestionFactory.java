/*
 * Turns question numbers into Question objects by reading asset files under questions/. Each file
 * is a list of key=value lines, read up to the end or the first blank line. Answers come either
 * from fixed a to e keys or from a sequence of o and o* lines, where o* marks the correct one.
 * After parsing, the answers are shuffled with the correct id remapped, and their trailing
 * punctuation is then adjusted to the new order. A file that can't be opened or read yields a
 * placeholder question instead of an exception.
 */
package cz.calbetix.test.model;

import cz.calbetix.test.app.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuestionFactory {

    // Moves the trailing period to the last answer when the answers read as one sentence.
    private void normalizeAnswers(Question question) {
        // Two answers, A ending in "." and B ending in ",", with no C: the period moves to B.
        // Example: "red." and "blue," become "red," and "blue.".
        if (question.getAnswerA().endsWith(".") && question.getAnswerB().endsWith(",")
                && question.getAnswerC() == null) {
            question.setAnswerA(replaceLastChar(question.getAnswerA(), ","));
            question.setAnswerB(replaceLastChar(question.getAnswerB(), "."));
        }
        // This rule is reached with A ending in "." only when the first rule did not fire, so C is
        // non-null here. A takes "," and C takes "."; B keeps its comma.
        if (question.getAnswerA().endsWith(".") && question.getAnswerB().endsWith(",")
                && question.getAnswerC().endsWith(",")) {
            question.setAnswerA(replaceLastChar(question.getAnswerA(), ","));
            question.setAnswerC(replaceLastChar(question.getAnswerC(), "."));
        }
        // A period in the middle moves from B to C. Any rule that already ran leaves this pattern
        // unmatched, so at most one rule changes the answers. D and E are never adjusted.
        if (question.getAnswerA().endsWith(",") && question.getAnswerB().endsWith(".")
                && question.getAnswerC() != null && question.getAnswerC().endsWith(",")) {
            question.setAnswerB(replaceLastChar(question.getAnswerB(), ","));
            question.setAnswerC(replaceLastChar(question.getAnswerC(), "."));
        }
    }

    /**
     * Placeholder carrying only the number and the text "Ups..."; its answers and correct id stay
     * null.
     */
    private Question createErrorQuestion(String number) {
        Question q = new Question();
        q.setNumber(number);
        q.setQuestion("Ups...");
        return q;
    }

    private String getQuestionsDir() {
        return "questions/";
    }

    /**
     * The reader is not closed here; loadQuestion's try-with-resources closes the underlying
     * stream. Text is decoded with the platform default charset.
     */
    private Question parseQuestion(String number, InputStream input) {
        Question q = new Question();
        q.setNumber(number);
        try {
            // Counts the o and o* lines consumed, from 0 to 4. Once it is above 0, the a to e keys
            // are ignored. A fifth o line matches no branch and is dropped.
            int optionCount = 0;
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            String line = reader.readLine();
            // Stops at the end of the stream or at the first empty line, so anything after a blank
            // line is ignored.
            while ((line != null) && (line.length() > 0)) {
                // Splits at the first "=", so a value may contain "=". Example: "exp=a=b" gives
                // key exp and value "a=b". Lines without "=" are skipped.
                int pos = line.indexOf("=");
                if (pos >= 0) {
                    String key = line.substring(0, pos);
                    String value = line.substring(pos + 1);
                    if ("question".equals(key)) {
                        // A second question= line throws a RuntimeException, which the IOException
                        // handler below does not catch.
                        if (q.getQuestion() != null) {
                            throw new RuntimeException("question= is duplicated in #" + q.getNumber());
                        }
                        q.setQuestion(value);
                    } else if (("a".equals(key)) && (optionCount == 0)) {
                        q.setAnswerA(value);
                    } else if (("b".equals(key)) && (optionCount == 0)) {
                        q.setAnswerB(value);
                    } else if (("c".equals(key)) && (optionCount == 0)) {
                        // The literal text null sets C to null, which shuffleAnswers and
                        // normalizeAnswers treat as a missing answer.
                        if ("null".equals(value)) {
                            q.setAnswerC(null);
                        } else {
                            q.setAnswerC(value);
                        }
                    } else if (("d".equals(key)) && (optionCount == 0)) {
                        q.setAnswerD(value);
                    } else if (("e".equals(key)) && (optionCount == 0)) {
                        q.setAnswerE(value);
                    } else if (("o".equals(key)) && (optionCount == 0)) {
                        q.setAnswerA(value);
                        optionCount++;
                    } else if (("o*".equals(key)) && (optionCount == 0)) {
                        q.setAnswerA(value);
                        optionCount++;
                        q.setCorrectAnswer("a");
                    } else if (("o".equals(key)) && (optionCount == 1)) {
                        q.setAnswerB(value);
                        optionCount++;
                    } else if (("o*".equals(key)) && (optionCount == 1)) {
                        q.setAnswerB(value);
                        optionCount++;
                        q.setCorrectAnswer("b");
                    } else if (("o".equals(key)) && (optionCount == 2)) {
                        q.setAnswerC(value);
                        optionCount++;
                    } else if (("o*".equals(key)) && (optionCount == 2)) {
                        q.setAnswerC(value);
                        optionCount++;
                        q.setCorrectAnswer("c");
                    } else if (("o".equals(key)) && (optionCount == 3)) {
                        q.setAnswerD(value);
                        optionCount++;
                    } else if (("o*".equals(key)) && (optionCount == 3)) {
                        q.setAnswerD(value);
                        optionCount++;
                        q.setCorrectAnswer("d");
                    } else if ("correct".equals(key)) {
                        q.setCorrectAnswer(value);
                    } else if ("images".equals(key)) {
                        // Integer.parseInt throws NumberFormatException for a non-numeric value,
                        // here and for vimeo= and points=. The handler below does not catch it.
                        q.setImage(Integer.parseInt(value) > 0);
                    } else if (("mix".equals(key)) && ("no".equals(value))) {
                        // Only mix=no reaches here. Any other mix value falls through and leaves
                        // shuffling on.
                        q.setShufflable(false);
                    } else if (("img".equals(key)) || ("image".equals(key))) {
                        // img= and image= both turn the image on and name its file. An images=
                        // line later in the file can still turn the image off again.
                        q.setImage(true);
                        q.setImageFile(value);
                    } else if ("vimeo".equals(key)) {
                        q.setVimeo(Integer.parseInt(value));
                    } else if ("vimeoHash".equals(key)) {
                        q.setVimeoHash(value);
                    } else if ("points".equals(key)) {
                        q.setPoints(Integer.parseInt(value));
                    } else if (("exp".equals(key)) || ("exp+".equals(key))) {
                        // exp+ appends to the explanation read so far, separated by two HTML line
                        // breaks.
                        if ("exp+".equals(key)) {
                            value = q.getExplanation() + "<br><br>" + value;
                        }
                        q.setExplanation(value);
                    }
                }
                line = reader.readLine();
            }
        } catch (IOException e) {
            // A read failure partway through discards the partly parsed question and returns the
            // placeholder.
            return createErrorQuestion(number);
        }
        // Shuffles first and normalizes second, so punctuation is fixed for the order the user
        // sees.
        shuffleAnswers(q);
        normalizeAnswers(q);
        return q;
    }

    /**
     * Drops the final character and appends the replacement: ("red.", ",") gives "red,".
     */
    private String replaceLastChar(String text, String replacement) {
        return text.substring(0, text.length() - 1) + replacement;
    }

    /**
     * Permutes the answer texts and remaps the correct id to the slot where its text landed.
     */
    private static void shuffleAnswers(Question q) {
        if (!q.isShufflable()) {
            return;
        }
        String[] options = new String[]{q.getAnswerA(), q.getAnswerB(), q.getAnswerC(), q.getAnswerD(), q.getAnswerE()};
        String[] optionIds = new String[]{"a", "b", "c", "d", "e"};
        // Holds the indices 0 to n-1, where n is the number of non-null answers, in shuffled
        // order. order.get(i) is the old slot shown in new slot i.
        List order = new ArrayList();
        for (int i = 0; i < options.length; i++) {
            if (options[i] != null) {
                order.add(Integer.valueOf(order.size()));
            }
        }
        Collections.shuffle(order);
        // Example with three answers and correct "b": order [2, 0, 1] makes A the old C, B the old
        // A and C the old B.
        q.setAnswerA(options[((Integer)order.get(0))]);
        q.setAnswerB(options[((Integer)order.get(1))]);
        // C, D and E are refilled only if they held an answer before, so missing slots stay null.
        if (q.getAnswerC() != null) q.setAnswerC(options[((Integer)order.get(2))]);
        if (q.getAnswerD() != null) q.setAnswerD(options[((Integer)order.get(3))]);
        if (q.getAnswerE() != null) q.setAnswerE(options[((Integer)order.get(4))]);
        // Finds the new slot i whose old slot held the correct id. In the example, old slot 1
        // ("b") sits at i = 2, so correct becomes "c". A null correct id matches nothing and stays
        // null.
        for (int i = 0; i < order.size(); i++) {
            if (optionIds[((Integer)order.get(i))].equals(q.getCorrectAnswer())) {
                q.setCorrectAnswer(optionIds[(i)]);
                break;
            }
        }
    }

    /**
     * Loads every question number of the group in array order, ignoring subset size and shuffle.
     */
    public List<Question> loadQuestions(Group group) {
        List<Question> questions = new ArrayList();
        for (String number : group.getQuestionNumbers()) {
            questions.add(loadQuestion(number));
        }
        return questions;
    }

    /**
     * The asset path is questions/ plus the number, with no extension. try-with-resources closes
     * the stream after parsing.
     */
    public Question loadQuestion(String number) {
        try (InputStream input = App.getInstance().getAssets().open(getQuestionsDir() + number)) {
            return parseQuestion(number, input);
        } catch (IOException e) {
        }
        // Reached when the asset can't be opened or closing it fails. The placeholder keeps the
        // requested number.
        return createErrorQuestion(number);
    }

}

/*
 * Holds one multiple-choice question as parsed by QuestionFactory: the text, up to five answer
 * texts, the id of the correct answer, the user's chosen answer, and display extras such as an
 * image, an explanation and a video reference. The correct and chosen answers are option ids such
 * as "a", not answer texts, so isCorrect can compare them directly. The chosen answer is an
 * ordinary field, so it is kept when the question is serialized.
 */
package cz.calbetix.test.model;

import java.io.Serializable;

import lombok.NonNull;

public class Question implements Serializable {

    private static final long serialVersionUID = 1L;

    private String answerA;

    private String answerB;

    private String answerC;

    /**
     * Option id picked by the user, or null while the question is unanswered. isUnanswered and
     * isCorrect read it.
     */
    private String chosenAnswer;

    /**
     * Option id of the right answer. QuestionFactory sets it from an o* or correct= line and
     * remaps it after shuffling the answers.
     */
    private String correctAnswer;

    private String answerD;

    private String answerE;

    private String explanation;

    /**
     * True when the question shows a picture. QuestionImageLoader hides its view when this is
     * false.
     */
    private boolean image;

    /**
     * Asset name under images/ that replaces the default <number>.jpg. Null means the default is
     * used.
     */
    private String imageFile;

    private String number;

    /**
     * Stays 1 when the question file has no points= line.
     */
    private int points = 1;

    private String question;

    /**
     * Cleared by a mix=no line, which keeps the answers in file order.
     */
    private boolean shufflable = true;

    /**
     * Numeric video id from a vimeo= line. It is an Integer so that it can be null when the
     * question has no video.
     */
    private Integer vimeo;
    private String vimeoHash;

    public void setAnswerC(String answerC) {
        this.answerC = answerC;
    }

    public void setAnswerD(String answerD) {
        this.answerD = answerD;
    }

    public void setAnswerE(String answerE) {
        this.answerE = answerE;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setImage(boolean image) {
        this.image = image;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public void setNumber(@NonNull String number) {
        this.number = number;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setShufflable(boolean shufflable) {
        this.shufflable = shufflable;
    }

    public void setVimeo(Integer vimeo) {
        this.vimeo = vimeo;
    }

    public void setVimeoHash(String vimeoHash) {
        this.vimeoHash = vimeoHash;
    }

    public String getAnswerA() {
        return answerA;
    }

    public String getAnswerB() {
        return answerB;
    }

    public String getAnswerC() {
        return answerC;
    }

    public String getChosenAnswer() {
        return chosenAnswer;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getAnswerD() {
        return answerD;
    }

    public String getAnswerE() {
        return answerE;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getImageFile() {
        return imageFile;
    }

    public String getNumber() {
        return number;
    }

    public int getPoints() {
        return points;
    }

    public String getQuestion() {
        return question;
    }

    public Integer getVimeo() {
        return vimeo;
    }

    public String getVimeoHash() {
        return vimeoHash;
    }

    /**
     * An explanation of only whitespace, such as "  ", counts as none.
     */
    public boolean hasExplanation() {
        return this.explanation != null && this.explanation.trim().length() > 0;
    }

    /**
     * Compares option ids: correct "b" with chosen "b" gives true. A null chosen answer or a null
     * correct answer gives false.
     */
    public boolean isCorrect() {
        return this.correctAnswer != null && this.correctAnswer.equals(this.chosenAnswer);
    }

    public String toString() {
        return "Question{number='" + this.number + "', points=" + this.points + ", question='" + this.question + "', a='" + this.answerA + "', b='" + this.answerB + "', c='" + this.answerC + "', d='" + this.answerD + "', e='" + this.answerE + "', image=" + this.image + ", correctAnswer='" + this.correctAnswer + "', explanation='" + this.explanation + "', chosenAnswer='" + this.chosenAnswer + "'}";
    }

    public boolean isImage() {
        return this.image;
    }

    public boolean isShufflable() {
        return this.shufflable;
    }

    public boolean isUnanswered() {
        return this.chosenAnswer == null;
    }

    public void setAnswerA(String answerA) {
        this.answerA = answerA;
    }

    public void setAnswerB(String answerB) {
        this.answerB = answerB;
    }

    public void setChosenAnswer(String chosenAnswer) {
        this.chosenAnswer = chosenAnswer;
    }

    /**
     * Carries the same Lombok null check. The value is an option id from "a" to "e".
     */
    public void setCorrectAnswer(@NonNull String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }
}

package fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.ThemeHelper;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.activity.QuestionActivity;
import cz.calbetix.test.app.App;
import cz.calbetix.test.model.Question;
import cz.calbetix.test.model.QuestionImageLoader;

/**
 * One question page of a QuestionActivity pager: the question at the "position" argument of App's
 * current questions with its image, answers A to E and explanation. Subclasses choose how answers
 * are marked and whether they can be tapped.
 */
public abstract class BaseQuestionFragment extends Fragment {

    /**
     * Answer letters in row order; questions store them lowercase.
     */
    private static final String[] LETTERS = {"a", "b", "c", "d", "e"};

    /**
     * Index into App's current questions, taken from the "position" argument in onCreateView.
     */
    protected int position;

    /**
     * Entry i belongs to LETTERS[i]. These views are set in onCreateView, so showState must not
     * run before that.
     */
    private TextView[] answerViews;
    private TextView explanation;
    /**
     * Taken from answer A before any marking. Rows get it back when the subclass returns 0.
     */
    private ColorStateList defaultTextColors;

    /**
     * Read from App on each call, so the page follows a test reloaded in the activity's onResume.
     */
    protected Question getQuestion() {
        return App.getInstance().getQuestions().get(position);
    }

    /**
     * Any letter other than a to d falls through to E.
     */
    private static String getAnswer(Question question, String letter) {
        switch (letter) {
            case "a":
                return question.getAnswerA();
            case "b":
                return question.getAnswerB();
            case "c":
                return question.getAnswerC();
            case "d":
                return question.getAnswerD();
            default:
                return question.getAnswerE();
        }
    }

    /**
     * Theme colour attribute for the row of the given answer, or 0 to keep the layout's text
     * colour.
     */
    protected abstract int getAnswerColorAttr(Question question, String letter);

    /**
     * Consulted only when the question has an explanation.
     */
    protected abstract boolean isExplanationShown(Question question);

    /**
     * Read-only pages return false, which leaves the answer rows without click handling.
     */
    protected boolean isAnswerable() {
        return true;
    }

    /**
     * Makes the tapped answer the chosen one, re-marks the page and reports it to the activity.
     */
    protected void onAnswerClicked(String letter) {
        // The answer is stored before showState so the marks show the new choice. The host must be
        // a QuestionActivity, or the cast fails.
        getQuestion().setChosenAnswer(letter);
        showState();
        ((QuestionActivity) getActivity()).onAnswer(letter, position);
    }

    /**
     * Marks the answer rows and shows or hides the explanation from the question's current state.
     */
    protected void showState() {
        Question question = getQuestion();
        for (int i = 0; i < LETTERS.length; i++) {
            int attr = getAnswerColorAttr(question, LETTERS[i]);
            if (attr == 0) {
                answerViews[i].setTextColor(defaultTextColors);
            } else {
                answerViews[i].setTextColor(ThemeHelper.INSTANCE.resolveColor(getContext(), attr));
            }
        }
        explanation.setVisibility(question.hasExplanation() && isExplanationShown(question) ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.question_page, container, false);
        // getInt returns 0 when the argument is missing, so the page would show the first
        // question.
        position = getArguments().getInt("position");
        Question question = getQuestion();

        ((TextView) root.findViewById(R.id.questionText)).setText(question.getQuestion());
        QuestionImageLoader.loadImage(getContext(), root.findViewById(R.id.questionImage), question);

        answerViews = new TextView[]{
                root.findViewById(R.id.answerA),
                root.findViewById(R.id.answerB),
                root.findViewById(R.id.answerC),
                root.findViewById(R.id.answerD),
                root.findViewById(R.id.answerE)};
        defaultTextColors = answerViews[0].getTextColors();
        for (int i = 0; i < LETTERS.length; i++) {
            // Each iteration has its own letter, so every listener captures its row's letter.
            String letter = LETTERS[i];
            String answer = getAnswer(question, letter);
            // Missing answers, usually D and E, hide their rows.
            answerViews[i].setVisibility(answer == null ? View.GONE : View.VISIBLE);
            // For example, "b" with the answer "Stop" gives "B) Stop".
            answerViews[i].setText(letter.toUpperCase() + ") " + answer);
            // Read-only pages get no listeners, so a tap on a row does nothing.
            if (isAnswerable()) {
                answerViews[i].setOnClickListener(v -> onAnswerClicked(letter));
            }
        }

        explanation = root.findViewById(R.id.explanation);
        // The text is always set. showState decides whether it is visible.
        explanation.setText(question.getExplanation());
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pager keeps neighbouring pages alive, so the marks are refreshed whenever the page
        // comes back.
        showState();
    }
}

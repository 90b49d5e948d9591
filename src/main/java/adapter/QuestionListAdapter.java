/*
 * Renders questions as list rows, each with the numbered question text, up to five options, the
 * question's image and optionally its scoring group label. When a search string is given, the
 * constructor turns it into a case-insensitive regex that tolerates accents. highlight then wraps
 * each match in underline and bold HTML before the text is set. Options mark the solution with a
 * check and bold type, and a chosen answer takes the success or fail color.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.test.stats.TestScoring;

import app.ui.ThemeHelper;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.activity.SearchActivity;
import cz.calbetix.test.model.GroupType;
import cz.calbetix.test.model.Question;
import cz.calbetix.test.model.QuestionImageLoader;

import java.text.Normalizer;
import java.util.List;

public class QuestionListAdapter extends BaseAdapter {

    private Activity activity;
    private List<Question> questions;
    private LayoutInflater inflater = null;
    private final boolean highlightGroups;
    private final String highlightPattern;

    public QuestionListAdapter(Activity activity, List<Question> questions, boolean highlightGroups) {
        this(activity, questions, highlightGroups, null);
    }

    public QuestionListAdapter(Activity activity, List<Question> questions, boolean highlightGroups, String highlightPattern) {
        this.activity = activity;
        this.questions = questions;
        this.highlightGroups = highlightGroups;
        this.highlightPattern = buildHighlightPattern(highlightPattern);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Maps each scoring group to a theme color attribute; any other group value falls through to
     * colorChartEmpty.
     */
    private int getGroupColor(GroupType groupType) {
        switch (groupType) {
            case CORRECT:
                return ThemeHelper.INSTANCE.resolveColor(activity, R.attr.colorChartSuccess);
            case NOT_SURE:
                return ThemeHelper.INSTANCE.resolveColor(activity, R.attr.colorChartNotSure);
            case INCORRECT:
                return ThemeHelper.INSTANCE.resolveColor(activity, R.attr.colorChartFail);
            default:
                return ThemeHelper.INSTANCE.resolveColor(activity, R.attr.colorChartEmpty);
        }
    }

    /**
     * Returns a string resource id, which label.setText resolves against the current resources.
     */
    private int getGroupLabel(GroupType groupType) {
        switch (groupType) {
            case CORRECT:
                return R.string.i_know;
            case NOT_SURE:
                return R.string.not_sure;
            case INCORRECT:
                return R.string.wrong;
            default:
                return R.string.unknown;
        }
    }

    /**
     * Without a search, the plain text is returned and no HTML parsing happens.
     */
    private CharSequence highlight(String text) {
        if (highlightPattern == null) {
            return text;
        }

        // NFKD splits accented letters into a base letter plus a combining mark, which the
        // pattern's optional mark matcher absorbs; NFKC then recomposes the text with the tags in
        // place. For the search "cafe", the text "Café" matches as "Cafe" followed by its accent
        // mark.
        String normalized = Normalizer.normalize(
                Normalizer.normalize(text, Normalizer.Form.NFKD).replaceAll(highlightPattern, "<u><b>$0</b></u>"), Normalizer.Form.NFKC);
        // Parsing as HTML turns the inserted tags into underline and bold spans.
        return Html.fromHtml(normalized);
    }

    private String buildHighlightPattern(String patternStr) {
        if (patternStr == null) {
            return null;
        }

        patternStr = SearchActivity.removeAccents(patternStr);

        // Case-insensitive pattern that also matches characters followed by a diacritical mark
        String val = "(?i)";
        for (int i = 0; i < patternStr.length(); i++) {
            char c = patternStr.charAt(i);
            // Characters with regex meaning get a backslash so they match literally; the query
            // "a+" becomes
            // (?i)a\p{InCombiningDiacriticalMarks}?\+\p{InCombiningDiacriticalMarks}?.
            if ("\\^${}[]().*+?|<>-&".indexOf(c) > -1) {
                val += "\\";
            }
            val += c + "\\p{InCombiningDiacriticalMarks}?";
        }

        return val;
    }

    private void bindOption(TextView textView, String option, boolean solution, boolean chosen) {
        // A null option hides its view, so a question with fewer than five answers shows only the
        // ones it has.
        if (option == null) {
            textView.setVisibility(View.GONE);
        } else {
            if (solution) {
                textView.setText(highlight(" \u2022 " + option + " \u2713 "));
                textView.setTypeface(null, Typeface.BOLD);
            } else {
                textView.setText(highlight(" \u2022 " + option));
                textView.setTypeface(null, Typeface.NORMAL);
            }
            // Only a chosen option is recolored: success when it is also the solution, fail
            // otherwise; unchosen options, the solution included, use the primary text color.
            textView.setTextColor(chosen ?
                    (solution ? ThemeHelper.INSTANCE.resolveColor(activity, R.attr.colorChartSuccess) : ThemeHelper.INSTANCE.resolveColor(activity, R.attr.colorChartFail)) :
                    ThemeHelper.INSTANCE.resolveColor(activity, android.R.attr.textColorPrimary));
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null)
            view = inflater.inflate(R.layout.question_list_item, null);

        ImageView image = view.findViewById(R.id.image);
        TextView question = view.findViewById(R.id.question);
        TextView optionA = view.findViewById(R.id.optionA);
        TextView optionB = view.findViewById(R.id.optionB);
        TextView optionC = view.findViewById(R.id.optionC);
        TextView optionD = view.findViewById(R.id.optionD);
        TextView optionE = view.findViewById(R.id.optionE);
        TextView label = view.findViewById(R.id.label);

        Question q = questions.get(i);
        // Rows are tagged with the question's number, not with the list position.
        view.setTag(q.getNumber());

        // The shown number is the 1-based list position, so row 0 reads "1. " followed by the
        // question.
        question.setText(highlight((i + 1) + ". " + q.getQuestion()));
        String correct = q.getCorrectAnswer();
        String chosen = q.getChosenAnswer();
        // Answers are compared as the letters a to e; calling equals on the literal tolerates a
        // null correct or chosen answer.
        bindOption(optionA, q.getAnswerA(), "a".equals(correct), "a".equals(chosen));
        bindOption(optionB, q.getAnswerB(), "b".equals(correct), "b".equals(chosen));
        bindOption(optionC, q.getAnswerC(), "c".equals(correct), "c".equals(chosen));
        bindOption(optionD, q.getAnswerD(), "d".equals(correct), "d".equals(chosen));
        bindOption(optionE, q.getAnswerE(), "e".equals(correct), "e".equals(chosen));

        QuestionImageLoader.loadImage(activity, image, q);

        if (highlightGroups) {
            label.setVisibility(View.VISIBLE);
            // The group is looked up by question number and sets both the label text and its
            // background.
            GroupType groupType = TestScoring.getGroupType(q.getNumber());
            label.setText(getGroupLabel(groupType));
            label.setBackgroundColor(getGroupColor(groupType));
        } else {
            label.setVisibility(View.GONE);
        }

        return view;
    }

}

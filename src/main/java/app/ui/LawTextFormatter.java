/*
 * Turns law text into a styled CharSequence. splitTokens cuts the text into plain runs and into
 * tokens delimited by brackets or hashes. buildSpans converts each token from HTML into a Spanned,
 * and formatText joins the pieces in order. Qualifying reference tokens become clickable over
 * their whole length; a click opens LawActivity with a LawReference parsed from the token. The
 * paragraph and letter shorthands come from string resources.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.activity.LawActivity;
import cz.calbetix.test.app.App;

import data.CharConverter;

import java.util.ArrayList;
import java.util.List;

import law.LawReference;

public class LawTextFormatter {
    /**
     * Returns one Spanned per token, in the same order, so formatText can concatenate the array
     * directly.
     */
    private static Spanned[] buildSpans(final Activity activity, String[] tokens) {
        Spanned[] result = new Spanned[tokens.length];

        for (int i = 0; i < tokens.length; i++) {
            final String token = tokens[i];

            final String paragraphShorthand = activity.getString(R.string.law_paragraph_shorthand);
            final String letterShorthand = activity.getString(R.string.law_letter_shorthand);

            String s = token.replaceAll("", "")
                    .replaceAll("", "" + paragraphShorthand + "")
                    .replaceAll("", "" + letterShorthand + "")
                    .replaceAll("", "" + paragraphShorthand + "" + letterShorthand + "")
                    .replaceAll("", "")
                    .replaceAll("", "" + paragraphShorthand + "")
                    .replaceAll("", "" + letterShorthand + "")
                    .replaceAll("", "" + paragraphShorthand + "" + letterShorthand + "");

            if(s.startsWith("") && (token.startsWith("") || token.startsWith(""))) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // 解析引用
                        String value = token.substring(1, token.length() - 1);
                        String[] data = value.split("");
                        // A leading letter in the first part is kept as a separate letter
                        // component and removed from that part; otherwise letter stays null.
                        Character letter = Character.isLetter(data[0].charAt(0)) ? data[0].charAt(0) : null;
                        if(letter != null) {
                            data[0] = data[0].substring(1);
                        }

                        Intent lawIntent = new Intent(activity, LawActivity.class);
                        // The second and third parts are optional and become null when the split
                        // yields fewer pieces.
                        LawReference lawRef = new LawReference(data[0], (data.length > 1 ? data[1] : null),
                                (data.length > 2 ? data[2] : null));
                        lawIntent.putExtra("", new CharConverter().fromChar(letter));
                        lawIntent.putExtra("", lawRef);
                        activity.startActivity(lawIntent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(App.getInstance(), R.color.blue_500));
                    }
                };

                // 确保ClickableSpan处理整个span。
                @SuppressWarnings("ConstantConditions")
                SpannableStringBuilder spannableString = SpannableStringBuilder.valueOf(Html.fromHtml(s));
                // INCLUSIVE_EXCLUSIVE means text later inserted at the start would join the link,
                // while text appended at the end would not.
                spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                result[i] = spannableString;
            } else {
                // Html.fromHtml drops whitespace at the start of its input, so without this the
                // space between a link and the next word would be lost.
                if(s.startsWith(" ")) {
                    // 保留开头的空格。
                    result[i] = SpannableStringBuilder.valueOf(" ").append(Html.fromHtml(s));
                } else {
                    result[i] = Html.fromHtml(s);
                }
            }
        }

        return result;
    }

    /**
     * For example, text with one reference in the middle yields three tokens, and so three Spanned
     * pieces joined in order.
     */
    public static CharSequence formatText(Activity activity, String text) {
        String[] tokens = splitTokens(text);
        Spanned[] formatted = buildSpans(activity, tokens);

        return TextUtils.concat(formatted);
    }

    /**
     * Scans character by character with an inTag flag. Outside a tag, '[' or '#' flushes any
     * pending plain text and starts a token; inside a tag, ']' or '#' closes it. For example,
     * ab[1]c gives ab, [1] and c. Because '#' both opens and closes, #x# is one token, and a '['
     * inside a tag is ordinary text.
     */
    public static String[] splitTokens(String s) {
        s = s.replaceAll("", "")
                .replaceAll("", "")
                .replaceAll("", "")
                .replaceAll("", "");
        char[] chars = s.toCharArray();
        List<String> parts = new ArrayList<>();

        StringBuilder buffer = new StringBuilder();
        boolean inTag = false;
        for (char c : chars) {
            if (!inTag && (c == '[' || c == '#')) {
                if (buffer.length() > 0) {
                    parts.add(buffer.toString());
                    buffer = new StringBuilder();
                }
                buffer.append(c);
                inTag = true;
            } else if (inTag && (c == ']' || c == '#')) {
                // The closing delimiter stays in the token; the click handler depends on this when
                // it strips the last character.
                parts.add(buffer.append(c).toString());
                buffer = new StringBuilder();
                inTag = false;
            } else {
                buffer.append(c);
            }
        }

        // Flushes trailing plain text or an unclosed token, delimiter included; an empty input
        // gives an empty array.
        if (buffer.length() > 0) {
            parts.add(buffer.toString());
        }

        return parts.toArray(new String[parts.size()]);
    }
}

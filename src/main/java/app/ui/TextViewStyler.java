/*
 * Forces a TextView onto exactly one line and ends text that overflows with an ellipsis.
 */
package app.ui;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * 为文字标签添加样式。
 */
public final class TextViewStyler {
    /**
     * 确保TextView保持一行。
     */
    public static void setSingleLine(final TextView textView) {
        textView.setMaxLines(1);
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }
}

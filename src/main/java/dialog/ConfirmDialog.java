/*
 * Holds a question's texts and two actions, then builds and shows an AlertDialog each time show()
 * is called. The shorter constructors chain into the last one: they fill in the platform's ok and
 * cancel labels and, for the four-argument form, a null no-action.
 */
package dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Yes/no question dialog; a null action does nothing.
 */
public class ConfirmDialog {

    /**
     * An action that does nothing, for a button that only closes the dialog.
     */
    public static final Runnable DEFAULT = () -> {
    };

    private final Activity activity;
    private final String title;
    private final String text;
    private final String yesLabel;
    private final String noLabel;
    private final Runnable onYes;
    private final Runnable onNo;

    /**
     * Only a yes-action is given; onNo stays null, so the no button just closes the dialog.
     */
    public ConfirmDialog(Activity activity, String title, String text, Runnable onYes) {
        this(activity, title, text, onYes, null);
    }

    public ConfirmDialog(Activity activity, String title, String text, Runnable onYes, Runnable onNo) {
        // The button labels are the platform's own ok and cancel strings.
        this(activity, title, text, activity.getString(android.R.string.ok), activity.getString(android.R.string.cancel), onYes, onNo);
    }

    public ConfirmDialog(Activity activity, String title, String text, String yesLabel, String noLabel, Runnable onYes, Runnable onNo) {
        this.activity = activity;
        this.title = title;
        this.text = text;
        this.yesLabel = yesLabel;
        this.noLabel = noLabel;
        this.onYes = onYes;
        this.onNo = onNo;
    }

    /**
     * The null check lets either action be left out; passing DEFAULT has the same effect with a
     * non-null value.
     */
    private static void run(Runnable action) {
        if (action != null) {
            action.run();
        }
    }

    /**
     * A new dialog is built from the stored fields on every call, so one ConfirmDialog can be
     * shown again.
     */
    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(yesLabel, (dialog, which) -> run(onYes))
                .setNegativeButton(noLabel, (dialog, which) -> run(onNo))
                .show();
    }
}

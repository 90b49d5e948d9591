package dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Message the user can only acknowledge; its single button calls onTimeout.
 */
public abstract class TimeoutDialog {

    private final Activity activity;
    private final String title;
    private final String text;

    public TimeoutDialog(Activity activity, String title, String text) {
        this.activity = activity;
        this.title = title;
        this.text = text;
    }

    /**
     * Called only from the OK button. Subclasses decide what happens when the user acknowledges.
     */
    public abstract void onTimeout();

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                // Not cancelable, so back or an outside tap cannot skip onTimeout.
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onTimeout())
                .show();
    }
}

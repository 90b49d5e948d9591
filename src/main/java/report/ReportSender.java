/*
 * Builds a mailto intent to the support address and starts it. The subject is the app name and
 * version, and a given question adds its number and text to the body.
 */
package report;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.model.Question;

/**
 * Opens an e-mail to support about the app, or about one question when it is given.
 */
public class ReportSender {

    private static final String SUPPORT_EMAIL = "support@example.com";

    private static String getVersionName(Activity activity) {
        try {
            // Flags 0: only versionName is needed.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void send(Activity activity, Question question) {
        // ACTION_SENDTO with a mailto uri keeps the choice to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_EMAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " " + getVersionName(activity));
        if (question != null) {
            // Number and question text on separate lines, then an empty line where the user
            // writes.
            intent.putExtra(Intent.EXTRA_TEXT, question.getNumber() + "\n" + question.getQuestion() + "\n\n");
        }
        activity.startActivity(intent);
    }
}

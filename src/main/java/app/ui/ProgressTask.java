/*
 * Runs a subclass's runTask on a background thread while a non-cancelable spinner dialog is shown.
 * onPreExecute creates the dialog and onPostExecute dismisses it. The Integer result is always 0
 * and carries no information.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import ca.calbetix.free.drivinglicence.R;

public abstract class ProgressTask extends AsyncTask<Void, Void, Integer> {
    private final Context context;
    private ProgressDialog dialog;

    public ProgressTask(Context context){
        this.context = context;
    }

    protected abstract void runTask();

    @Override
    protected Integer doInBackground(Void... params) {
        runTask();
        return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // dialog is set here because onPreExecute runs before this on the same thread.
        dialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(context.getString(R.string.wait_please));
        dialog.setCancelable(false);
        dialog.show();
    }
}

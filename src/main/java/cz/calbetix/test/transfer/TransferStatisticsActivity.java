/*
 * Logs that a transfer started and reads the import data from TransferSupport. When nothing is
 * missing, it returns that data as a JSON string extra under TransferSupport's result code. It
 * then closes at once, without setting any content view.
 */
package cz.calbetix.test.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

import cz.calbetix.test.coach.ImportData;

import transfer.TransferSupport;

public class TransferStatisticsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TransferSupport.logEvent("Transfer initiated");

		ImportData importData = TransferSupport.getImportData();

		// With missing data no result is set, so the caller receives the activity's default
		// cancelled result.
		if (!importData.hasMissingData()) {
			Intent intent = new Intent();
			intent.putExtra("STATISTICS_DATA_EXTRA", new Gson().toJson(importData));
			setResult(TransferSupport.RESULT_CODE, intent);
		}

		finish();
	}
}

/*
 * Shows the welcome screen, where choosing a test type on the bound card opens TestMenuActivity
 * and closes this screen. Statistics that arrive in an activity result with TransferSupport's
 * import code are imported and confirmed with a toast. They lead to the test menu when a test type
 * is then set. The startup path only logs that import is skipped.
 */
package cz.calbetix.test.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.app.App;
import cz.calbetix.test.card.ChooseTestTypeCard;

import transfer.TransferSupport;

import app.ui.AnalyticsLogger;
import app.ui.ThemeHelper;

public class WelcomeActivity extends AppLifecycleActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.chooseTestTypeCard)
    ChooseTestTypeCard chooseTestTypeCard;

    private void skipStatisticsImport() {
        TransferSupport.logMessage("Free version, import skipped.");
    }


    private void openTestMenu() {
        AnalyticsLogger.logWelcome();
        Intent intent = new Intent(this, TestMenuActivity.class);
        startActivity(intent);
        // Finishing here means back from the menu does not return to this screen.
        finish();
    }

    private void importStatistics(String statisticsData) {
        if (TransferSupport.importData(statisticsData)) {
            Toast.makeText(this, R.string.Statistics_have_been_imported, Toast.LENGTH_LONG).show();
            String testType = App.getInstance().consumeTestType();
            // Without a stored test type, the user stays here to choose one on the card.
            if (testType != null)
                openTestMenu();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        TransferSupport.logMessage("onActivityResult");
        // requestCode is not checked; any result carrying the import code and an intent is
        // accepted.
        if (resultCode == TransferSupport.IMPORT_RESULT_CODE && data != null) {
            importStatistics(data.getStringExtra("STATISTICS_DATA_EXTRA"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.INSTANCE.applyTheme(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setSubtitle(R.string.app_slogan);

        chooseTestTypeCard.setOnTestTypeChosenListener(this::openTestMenu);

        skipStatisticsImport();
    }

}

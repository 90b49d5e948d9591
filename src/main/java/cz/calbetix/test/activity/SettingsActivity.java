/*
 * Shows the app's settings screen through a PreferenceFragment loaded from R.xml.preferences. The
 * fragment's onCreate gives each preference its behaviour. The three history-wipe entries run only
 * through a confirmation dialog, while the store link and the issue report run directly. A
 * dark-mode change recreates the activity, and the practice question count shows its current value
 * as its summary through the shared summaryListener.
 */
package cz.calbetix.test.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ca.calbetix.free.drivinglicence.R;

import app.test.stats.MockHistory;
import app.test.stats.TestScoring;

import app.ui.AppStore;
import app.ui.ThemeHelper;
import app.ui.ToolbarHelper;

import cz.calbetix.test.app.App;

import dialog.ConfirmDialog;

import report.ReportSender;

public class SettingsActivity extends AppCompatActivity {

	public static class SettingsFragment extends PreferenceFragment {

		private static void wipeMockTestHistory() {
			// Clears only the mock-test history of the current test type; per-question statistics
			// stay.
			MockHistory.clearHistory(App.getInstance().consumeTestType());
		}

		private static void wipeAllHistory() {
			MockHistory.clearHistory(App.getInstance().consumeTestType());
			// Clears both the mock history and the question statistics; the questions-only entry
			// calls TestScoring.clearStats directly instead.
			TestScoring.clearStats();
		}

		private void openStoreLink() {
			Intent intent = new Intent(Intent.ACTION_VIEW, AppStore.INSTANCE.freeStoreUri());
			// NO_HISTORY keeps the store screen off the back stack once the user leaves it, and
			// NEW_DOCUMENT opens it as its own entry in recents.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			startActivity(intent);
		}

		private void sendIssueReport() {
			ReportSender.send(getActivity(), null);
		}

		private boolean onDarkModeChanged(Preference preference, Object newValue) {
			// Recreating reruns onCreate, where applyTheme picks up the new mode; returning true
			// lets the new value be saved.
			getActivity().recreate();
			return true;
		}

		/**
		 * Returning true marks the click as handled.
		 */
		private static boolean runAction(Runnable action, Preference preference) {
			action.run();
			return true;
		}

		/**
		 * The action is handed to ConfirmDialog instead of being run here; the dialog's message is
		 * the entry's summary followed by "?". Returns true at once, without waiting for the
		 * user's answer.
		 */
		private boolean confirmWipe(int summaryId, Runnable action, Preference preference) {
			new ConfirmDialog(getActivity(),
				getString(R.string.wipeHistory_category_title),
				getString(summaryId) + "?",
				action).show();
			return true;
		}

		private void bindAction(int key, Runnable action) {
			// Each key must exist in R.xml.preferences: findPreference returns null otherwise, and
			// this call would then throw.
			findPreference(getString(key))
				.setOnPreferenceClickListener(preference -> runAction(action, preference));
		}

		private void bindConfirmedAction(int key, int summaryId, Runnable action) {
			findPreference(getString(key))
				.setOnPreferenceClickListener(preference -> confirmWipe(summaryId, action, preference));
		}

		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.preferences);

			bindConfirmedAction(
				R.string.wipeHistoryMockTest_key,
				R.string.wipeHistoryMockTest_summary,
				() -> wipeMockTestHistory());
			bindConfirmedAction(
				R.string.wipeHistoryQuestions_key,
				R.string.wipeHistoryQuestions_summary,
				TestScoring::clearStats);
			bindConfirmedAction(
				R.string.wipeHistoryAll_key,
				R.string.wipeHistoryAll_summary,
				() -> wipeAllHistory());

			bindAction(R.string.linkToGooglePlay_key, () -> openStoreLink());
			bindAction(R.string.reportIssue_key, () -> sendIssueReport());

			// Shows the stored count as the summary now and again after each change.
			bindSummary(findPreference(getString(R.string.practiceQuestionCount_key)));
			Preference darkMode = findPreference(getString(R.string.darkMode_key));
			darkMode.setOnPreferenceChangeListener((preference, newValue) -> onDarkModeChanged(preference, newValue));
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View layout = super.onCreateView(inflater, container, savedInstanceState);
			// Gives the preference list the theme's colorBackgroundWhite as its background.
			layout.setBackgroundColor(ThemeHelper.INSTANCE.resolveColor(getActivity(), R.attr.colorBackgroundWhite));
			return layout;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate so that the inflated views use it.
		ThemeHelper.INSTANCE.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.settings));
		ToolbarHelper.setupToolbar(toolbar, this);
		ToolbarHelper.setupBackNavigation(toolbar, this);
	}

	public static void openSettings(Activity context) {
		Intent intent = new Intent(context, SettingsActivity.class);
		context.startActivity(intent);
	}

	/**
	 * A preference value change listener that updates the preference's
	 * summary to reflect its new value.
	 */
	private static final Preference.OnPreferenceChangeListener summaryListener = (preference, value) -> {

		String stringValue = value.toString();
		CharSequence summary = stringValue;

		if (preference instanceof ListPreference) {
			ListPreference listPreference = (ListPreference) preference;
			int index = listPreference.findIndexOfValue(stringValue);
			// A ListPreference shows the display entry for its stored value. Example: values
			// ["10","20"] with entries ["Ten","Twenty"], and value "20" gives index 1, so the
			// summary is "Twenty". An unknown value gives index -1 and a null summary.
			summary = index >= 0 ? listPreference.getEntries()[index] : null;
		}

		preference.setSummary(summary);
		return true;
	};

	private static void bindSummary(Preference preference) {
		preference.setOnPreferenceChangeListener(summaryListener);

		// The listener is called directly with the stored value ("" if none) so the summary is
		// correct before any change.
		summaryListener.onPreferenceChange(preference,
			PreferenceManager
				.getDefaultSharedPreferences(preference.getContext())
				.getString(preference.getKey(), ""));
	}
}

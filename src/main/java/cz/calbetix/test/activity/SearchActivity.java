/*
 * Searches the questions of the current test type for the text from a system search intent and
 * lists the matches. handleSearchIntent puts the query in the toolbar and runs searchQuestions
 * inside a ProgressTask: runTask fills the shared results field, and onPostExecute shows the count
 * and binds the list. searchQuestions compiles the query into queryMatcher once, then each
 * question's number, text and answers are compared, with accents removed by foldAccents. Tapping a
 * result stores a TestInstance of all results in the App singleton and opens ViewQuestionActivity.
 */
package cz.calbetix.test.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ca.calbetix.free.drivinglicence.R;

import adapter.QuestionListAdapter;

import app.ui.AdManager;
import app.ui.ProgressTask;
import app.ui.ThemeHelper;
import app.ui.ToolbarHelper;

import cz.calbetix.test.app.App;
import cz.calbetix.test.model.Group;
import cz.calbetix.test.model.Question;
import cz.calbetix.test.model.TestInstance;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handle intent sent from system to search questions by text.
 */
public class SearchActivity extends AppCompatActivity {

	private Toolbar toolbar;
	/**
	 * Compiled again by each searchQuestions call and reused through reset, so it must be set
	 * before matchesQuery runs.
	 */
	private Matcher queryMatcher;
	/**
	 * Shared by every foldAccents call; reset swaps in the new input, so the pattern is compiled
	 * only once.
	 */
	private final Matcher diacriticsMatcher = Pattern.compile("\\p{InCombiningDiacriticalMarks}+").matcher("");

	/**
	 * Written by the task's runTask, then read by onPostExecute and by the click handler.
	 */
	private List<Question> results;

	/**
	 * @param candidate text to check, its accents are folded before matching. Ignore-case search is enabled.
	 * @return true if candidate matches initially set query
	 */
	private boolean matchesQuery(String candidate) {
		String foldedText = foldAccents(candidate);
		// matches() must cover the whole string, which is why the pattern wraps the query in ".*".
		// Example: query "stop" matches "Full STOP here".
		return queryMatcher.reset(foldedText).matches();
	}

	private void handleSearchIntent(Intent intent) {
		String action = intent.getAction();
		// Intents with any other action are ignored, and the toolbar keeps what it showed before.
		if (Intent.ACTION_SEARCH.equals(action)) {
			final String query = intent.getStringExtra(SearchManager.QUERY);
			toolbar.setTitle(query);
			// The subtitle stays blank until the result count is known.
			toolbar.setSubtitle("");
			new ProgressTask(SearchActivity.this) {

				@Override
				protected void runTask() {
					results = searchQuestions(query);
				}

				@Override
				protected void onPostExecute(Integer integer) {
					super.onPostExecute(integer);

					// Shows the match count, e.g. "3x" for three results.
					toolbar.setSubtitle(results.size() + "x");

					ListView questionList = findViewById(R.id.searchResultListView);
					questionList.setAdapter(new QuestionListAdapter(SearchActivity.this, results, true, query));
					questionList.setOnItemClickListener(this::onQuestionClicked);
				}

				private void onQuestionClicked(AdapterView<?> adapterView, View view, int position, long id) {
					// Passes the whole result list with the tapped position, so the viewer gets
					// every result and not only the tapped question.
					App.getInstance().setTestInstance(new TestInstance(results, position));

					Intent intent = new Intent(SearchActivity.this, ViewQuestionActivity.class);
					startActivity(intent);
				}
			}.execute((Void[]) null);
		}
	}

	private List<Question> searchQuestions(String query) {
		List<Question> results = new ArrayList<>();
		// Pattern.quote makes regex characters in the query literal. The query is folded and
		// trimmed, e.g. "  Žluté " becomes "Zlute".
		String pattern = "(?i).*" + Pattern.quote(foldAccents(query).trim()) + ".*"; // ignore-case search
		queryMatcher = Pattern.compile(pattern).matcher("");

		Group[] groups = App.getInstance().createTestFactory().createTest(App.getInstance().consumeTestType()).getGroups();
		for (Group group : groups) {
			for (String questionNumber : group.getQuestionNumbers()) {
				Question question = App.getInstance().createQuestionFactory().loadQuestion(questionNumber);
				// The number test uses the raw query, without folding or trimming. Answers C to E
				// are optional and are null-checked, because Normalizer.normalize throws on null.
				if (query.equals(question.getNumber())
					|| matchesQuery(question.getQuestion())
					|| matchesQuery(question.getAnswerA())
					|| matchesQuery(question.getAnswerB())
					|| (question.getAnswerC() != null && matchesQuery(question.getAnswerC()))
					|| (question.getAnswerD() != null && matchesQuery(question.getAnswerD()))
					|| (question.getAnswerE() != null && matchesQuery(question.getAnswerE()))) {
					results.add(question);
				}
			}
		}
		return results;
	}

	/**
	 * @param text text to strip of diacritics
	 * @return text without national/foreign characters (á -> a, é -> e, ...)
	 */
	private String foldAccents(String text) {
		// NFKD splits an accented letter into its base letter and a combining mark, e.g. "é" into
		// "e" plus U+0301, and the matcher then deletes the marks.
		String normalized = Normalizer.normalize(text, Normalizer.Form.NFKD);
		return diacriticsMatcher.reset(normalized).replaceAll("");
	}

	/**
	 * Does the same folding as foldAccents, but it is static and does not use the shared matcher,
	 * so its regex is compiled on every call.
	 */
	public static String removeAccents(String text) {
		return Normalizer.normalize(text, Normalizer.Form.NFKD)
			.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme must be applied before super.onCreate so it is used when the views are
		// inflated.
		ThemeHelper.INSTANCE.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);

		toolbar = findViewById(R.id.toolbar);
		ToolbarHelper.setupToolbar(toolbar, this);
		ToolbarHelper.setupBackNavigation(toolbar, this);
		ToolbarHelper.setupSearch(toolbar, this);

		// The launching intent is handled here; searches sent to an instance that is already
		// running arrive through onNewIntent.
		handleSearchIntent(getIntent());
		AdManager.showAds(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleSearchIntent(intent);
	}

	@Override
	protected void onPause() {
		// Saves the current test before the activity leaves the foreground; onResume loads it
		// back.
		App.getInstance().saveCurrentTest();
		super.onPause();
	}

	@Override
	protected void onResume() {
		App.getInstance().loadCurrentTest();
		super.onResume();
	}
}

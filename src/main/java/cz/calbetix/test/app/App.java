/*
 * Keeps the app-wide state of a test session: one in-memory TestInstance, saved as JSON in the
 * "app-state" preferences, plus the chosen test type. onCreate stores the static instance that
 * other classes reach through getInstance, sets up ads, sets up analytics only when Google Play
 * services report success, and turns on crash collection. The question-index and time accessors
 * delegate to testInstance, so loadCurrentTest or setTestInstance must run first or they throw
 * NullPointerException. consumeTestType checks the stored type against TestFactory and moves
 * histories off an obsolete type.
 */
package cz.calbetix.test.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import app.test.stats.MockHistory;
import app.ui.AdManager;
import app.ui.AnalyticsLogger;

import cz.calbetix.test.model.Question;
import cz.calbetix.test.model.QuestionFactory;
import cz.calbetix.test.model.TestInstance;

import config.TestFactory;

import java.util.List;

public class App extends Application {

    /**
     * Assigned in onCreate; until then getInstance returns null, so static helpers that call it,
     * such as the banners' preference lookups, only work after the Application is created.
     */
    private static App instance;

    private TestInstance testInstance;
    private FirebaseAnalytics analytics;

    public static App getInstance() {
        return instance;
    }

    private SharedPreferences getStatePrefs() {
        return getSharedPreferences("app-state", Context.MODE_PRIVATE);
    }

    private void initCrashlytics() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    public int getQuestionIndex() {
        return testInstance.getCurrentQuestion();
    }

    public TestInstance getTestInstance() {
        return testInstance;
    }

    public FirebaseAnalytics getAnalytics() {
        return analytics;
    }

    public QuestionFactory createQuestionFactory() {
        return new QuestionFactory();
    }

    public List<Question> getQuestions() {
        return testInstance.getQuestions();
    }

    public TestFactory createTestFactory() {
        return new TestFactory();
    }

    /**
     * Returns null when no type is stored. When TestFactory marks the stored type obsolete, its
     * mock histories are copied to the replacement type, the stored value is cleared and logged,
     * and null is returned so the caller must choose again; otherwise the stored value is returned
     * and stays stored.
     */
    public String consumeTestType() {
        String testType = getStatePrefs().getString("TEST_TYPE", null);
        if (createTestFactory().isObsolete(testType)) {
            MockHistory.copyHistories(testType, createTestFactory().getReplacement(testType));
            saveTestType(null);
            AnalyticsLogger.logTestCleared(testType);
            return null;
        } else return testType;
    }

    public long getTimeRemaining() {
        return testInstance.getTimeToEnd();
    }

    /**
     * Save the testInstance object into the shared preferences as json
     */
    public void saveCurrentTest() {
        Gson gson = new Gson();
        String json = gson.toJson(this.testInstance);
        getStatePrefs().edit().putString("CURRENT_TEST", json).apply();
    }

    /**
     * Load the json from SharedPreferences into the memory.
     */
    public void loadCurrentTest() {
        // Loads only when nothing is in memory, so a test set through setTestInstance takes
        // precedence over the saved copy. With nothing saved, the "{}" default makes Gson build a
        // TestInstance with default field values rather than returning null.
        if (this.testInstance == null) {
            String json = getStatePrefs().getString("CURRENT_TEST", "{}");
            Gson gson = new Gson();
            this.testInstance = gson.fromJson(json, TestInstance.class);
        }
    }

    /**
     * Sets the question index
     */
    public void setQuestionIndex(int questionIndex) {
        this.testInstance.setCurrentQuestion(questionIndex);
    }

    public void setTestInstance(TestInstance testInstance) {
        this.testInstance = testInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        AdManager.initAds(this);

        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        // Analytics is only set up when Google Play services are available
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            analytics = FirebaseAnalytics.getInstance(this);
        }

        // Crash collection is enabled whether or not the Play services check above succeeded.
        initCrashlytics();
    }

    /**
     * Passing null removes the key, which is how consumeTestType clears an obsolete type.
     */
    public void saveTestType(String testType) {
        getStatePrefs().edit().putString("TEST_TYPE", testType).apply();
    }

    public void setTimeRemaining(long millis) {
        this.testInstance.setTimeToEnd(millis);
    }
}

/*
 * Shows a one-time prompt offering dark mode. When created it inflates its layout, binds the two
 * buttons and hides itself if an answer is already stored in the "use-dark-mode" preferences.
 * Either button stores that flag and logs the choice; yes switches to the dark theme and recreates
 * the hosting Activity, no hides the banner.
 */
package cz.calbetix.test.banner;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.calbetix.free.drivinglicence.R;

import app.ui.AnalyticsLogger;
import app.ui.ThemeHelper;

import cz.calbetix.test.app.App;

public class UseDarkModeBanner extends FrameLayout {

    @BindView(R.id.yes)
    Button yes;
    @BindView(R.id.no)
    Button no;

    public UseDarkModeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(attrs);
    }

    private void setupViews(AttributeSet attrs) {
        addView(inflate(getContext(), R.layout.use_dark_mode_banner, null));
        ButterKnife.bind(this);
        if (isAnswered())
            setVisibility(GONE);

        yes.setOnClickListener(view -> onYesClicked(view));
        no.setOnClickListener(view -> onNoClicked(view));
    }

    private void onYesClicked(View view) {
        saveAnswer(true);
    }

    private void onNoClicked(View view) {
        saveAnswer(false);
    }

    private void saveAnswer(boolean answer) {
        // The flag is written before the Activity is recreated, so the banner built by the
        // recreated Activity reads it as answered and starts hidden.
        getPrefs().edit().putBoolean("answered", true).apply();
        AnalyticsLogger.logDarkMode(answer);

        if (answer) {
            ThemeHelper.INSTANCE.enableDarkMode(getActivity());
            getActivity().recreate(); // this will get theme changed
        } else {
            setVisibility(GONE); // no - we hide the UI, never show again
        }
    }

    /**
     * Return true if the user has already answered the question.
     */
    private boolean isAnswered() {
        // The layout editor preview always shows the banner and never reads preferences.
        if (isInEditMode())
            return false;
        return getPrefs().getBoolean("answered", false);
    }

    /**
     * The cast requires the banner to be inflated with an Activity context; any other context
     * throws ClassCastException.
     */
    private Activity getActivity() {
        return (Activity) getContext();
    }

    /**
     * Goes through App.getInstance, so it depends on App.onCreate having run.
     */
    private static SharedPreferences getPrefs() {
        return App.getInstance().getSharedPreferences("use-dark-mode", Context.MODE_PRIVATE);
    }
}

/*
 * Offers to open the app whose package name is fixed in getRunFullVersionIntent. The banner stays
 * visible only when the package manager returns a launch intent for that package, and a tap starts
 * that app and finishes the current Activity. The layout editor preview always shows it.
 */
package cz.calbetix.test.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.app.App;

public class UseFullVersionBanner extends FrameLayout {

    @BindView(R.id.runFullVersion)
    Button runFullVersion;

    public UseFullVersionBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(attrs);
    }

    private void setupViews(AttributeSet attrs) {
        addView(inflate(getContext(), R.layout.use_full_version_banner, null));
        ButterKnife.bind(this);
        if (shouldHide()) {
            setVisibility(GONE);
        }
        runFullVersion.setOnClickListener(view -> onRunFullVersionClicked(view));
    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
     * entry, which yields false here.
     */
    public static boolean isFullVersionInstalled() {
        return getRunFullVersionIntent() != null;
    }

    private void onRunFullVersionClicked(View view) {
        getActivity().startActivity(getRunFullVersionIntent());
        // Finishing after the start closes the current screen once the other app is launched.
        getActivity().finish();
    }

    private boolean shouldHide() {
        if (isInEditMode())
            return false;
        return !isFullVersionInstalled();
    }

    private Activity getActivity() {
        return (Activity)getContext();
    }

    private static Intent getRunFullVersionIntent() {
        return App.getInstance().getPackageManager().getLaunchIntentForPackage("ca.example.drivinglicence");
    }
}

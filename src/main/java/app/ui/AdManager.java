/*
 * Entry point for ads. It forwards SDK setup and banner display to AdBanner, and provides the
 * fade-in that runs when a banner loads.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import cz.calbetix.test.app.App;

public class AdManager {
    static void fadeIn(View adView) {
        // Only a GONE view is animated, so a later load event on a banner that is already visible
        // does not restart the fade.
        if(adView.getVisibility() == View.GONE) {
            adView.setVisibility(View.VISIBLE);
            adView.setAlpha(0f);
            adView.setScaleY(0f);
            // Starting from alpha 0 and scaleY 0, the view grows to full height and full opacity
            // over 300 ms.
            adView.animate()
                    .scaleY(1.0f)
                    .alpha(1.0f)
                    .setDuration(300);
        }
    }

    public static void initAds(App app) {
        AdBanner.init(app);
    }

    public static void showAds(Activity parent) {
        AdBanner.loadBanner(parent);
    }
}

/*
 * Starts the mobile ads SDK and loads a banner into the activity's adView, unless the full version
 * is active. The view is hidden when the request is made. An attached listener then keeps it
 * hidden if loading fails, or fades it in through AdManager if loading succeeds.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import ca.calbetix.free.drivinglicence.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

import cz.calbetix.test.app.App;

public class AdBanner {
    /**
     * 初始化广告SDK。
     */
    public static void init(App app) {
        MobileAds.initialize(app);
    }

    public static void loadBanner(Activity parent) {
        // Full-version users get no ad request, so the view keeps the visibility its layout gives
        // it.
        if(PurchaseDialogs.isFullVersion()) return;
        AdView adView = parent.findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        attachListener(adView);
    }

    private static void attachListener(final AdView adView) {
        // 初始化为隐藏，以便实现渐变动画
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // 加载失败时隐藏
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                // 成功加载时淡入
                AdManager.fadeIn(adView);
            }
        });
    }
}

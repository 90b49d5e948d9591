/*
 * Builds store links for the pro and free editions of the app, and returns the store's display
 * name. The store is chosen from the build's store flavor: one recognised flavor uses the
 * package-style application id, the other uses an app id from StoreIds. Any other flavor value
 * makes these methods throw IllegalStateException.
 */
package app.ui;

import android.net.Uri;

import ca.calbetix.free.drivinglicence.BuildConfig;

import data.StoreIds;

/**
 * 应用商店链接。
 */
public final class AppStore {
    /**
     * 单例。
     */
    public static final AppStore INSTANCE = new AppStore();

    private AppStore() {
    }

    private Uri buildStoreUri(String huaweiAppId, String applicationId) {
        final String GOOGLE_PLAY_URL = "https://play.google.com/store/apps/details?id=";
        final String HUAWEI_APP_GALLERY_URL = "https://appgallery.cloud.huawei.com/uowap/index.html#/detailApp/C";

        String url;
        // The flavor is a build-time constant, so only one branch is reachable in a given build.
        // An unknown flavor fails at once rather than producing a broken link.
        if (BuildConfig.FLAVOR_store.equals("google")) {
            url = GOOGLE_PLAY_URL + applicationId;
        } else if (BuildConfig.FLAVOR_store.equals("")) {
            url = HUAWEI_APP_GALLERY_URL + huaweiAppId;
        } else {
            throw new IllegalStateException("Unknown store");
        }
        Uri storeUri = Uri.parse(url);
        return storeUri;
    }

    /**
     * 获取Pro应用程序URI.
     *
     * @return URI 到 Pro应用程序
     */
    public Uri proStoreUri() {
        return buildStoreUri(StoreIds.HUAWEI_PRO_APP_ID, "com.example.drivinglicence");
    }

    public String storeName() {
        // Checks the same flavor values as buildStoreUri, so the name shown and the link built
        // refer to the same store.
        if (BuildConfig.FLAVOR_store.equals("google")) {
            return "Google Play";
        }
        if (BuildConfig.FLAVOR_store.equals("")) {
            return "Huawei App Gallery";
        }
        throw new IllegalStateException("Unknown store");
    }

    /**
     * 获得免费版本的URI
     */
    public Uri freeStoreUri() {
        return buildStoreUri(StoreIds.HUAWEI_FREE_APP_ID, "com.example.free.drivinglicence");
    }
}

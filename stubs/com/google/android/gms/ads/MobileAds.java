/*
 * Stand-in for Google Mobile Ads (not the real library): there is no SDK to start.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing, unlike Google Mobile Ads, which starts its SDK.
     */
    public static void initialize(Context context) {
    }
}

/*
 * Records the house image and package name that OfflineAdsActivity shows when no interstitial is
 * ready, and starts loading one interstitial into a static field.
 */
package com.zenlavex.library;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobInterstitialAdsWrapper {
    static InterstitialAd interstitialAd;
    static int houseDrawableId;
    static String housePackageName;

    public static void init(Activity activity, String adUnitId, int drawableId, String packageName, boolean enabled) {
        // These must be set before OfflineAdsActivity is created, because its onCreate reads them.
        houseDrawableId = drawableId;
        housePackageName = packageName;
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}

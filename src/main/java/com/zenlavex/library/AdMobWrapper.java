/*
 * Passes activity lifecycle events on to the ad wrappers: start may show a pending app-open ad,
 * while resume, pause and destroy go to the banner view.
 */
package com.zenlavex.library;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

public class AdMobWrapper {
    public static void initWithAppID(Activity activity, String appId, boolean debug) {
        MobileAds.initialize(activity);
    }

    public static void onStart(Activity activity) {
        AdMobOpenAdWrapper.show(activity);
    }

    public static void onResume(Activity activity) {
        // Needs AdMobBannerWrapper.init to have run first, since adView is read here without a
        // null check.
        AdMobBannerWrapper.adView.resume();
    }

    public static void onPause(Activity activity) {
        AdMobBannerWrapper.adView.pause();
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        AdMobBannerWrapper.adView.destroy();
    }
}

/*
 * Loads one app-open ad at init and keeps it in a static field. show, called from
 * AdMobWrapper.onStart, lays that ad full-screen over the activity and then clears the field, so
 * each loaded ad is displayed once.
 */
package com.zenlavex.library;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.appopen.AppOpenAdPresentationCallback;
import com.google.android.gms.ads.appopen.AppOpenAdView;

public class AdMobOpenAdWrapper {
    private static AppOpenAd loadedAd;

    public static void init(Activity activity, String adUnitId, boolean debug) {
        // Orientations match AppOpenAd's.
        AppOpenAd.load(activity, adUnitId, new AdRequest.Builder().build(), activity.getResources().getConfiguration().orientation,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        loadedAd = ad;
                    }
                });
    }

    static void show(Activity activity) {
        // Nothing shows before the load callback has stored an ad, or after the stored ad was
        // used; this method never requests a new ad.
        if (loadedAd == null) {
            return;
        }
        AppOpenAdView adView = new AppOpenAdView(activity);
        adView.setAppOpenAd(loadedAd);
        // When the ad closes, the view detaches itself from the parent that addContentView gave
        // it.
        adView.setAppOpenAdPresentationCallback(new AppOpenAdPresentationCallback() {
            @Override
            public void onAppOpenAdClosed() {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        });
        // The -1 values are MATCH_PARENT, so the ad covers the whole activity.
        activity.addContentView(adView, new ViewGroup.LayoutParams(-1, -1));
        // Clearing the field stops a later onStart from showing the same ad again.
        loadedAd = null;
    }
}

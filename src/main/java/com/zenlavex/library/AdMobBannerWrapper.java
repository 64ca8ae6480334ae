/*
 * Creates one banner ad view and adds it over the activity's content. The view shows a house image
 * that opens a store page when tapped, then requests an ad. It lives in a static field that
 * AdMobWrapper's lifecycle methods resume, pause and destroy, so init must run before them.
 */
package com.zenlavex.library;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobBannerWrapper {
    static AdView adView;

    public static void init(Activity activity, int screenTypeId, String adUnitId, int drawableId, String packageName, int gravity, boolean visible, boolean debug) {
        adView = new AdView(activity);
        // A screen-type string resource equal to "phone" picks the small banner size; any other
        // value picks the leaderboard size.
        adView.setAdSize(activity.getString(screenTypeId).equals("phone") ? AdSize.BANNER : AdSize.LEADERBOARD);
        adView.setAdUnitId(adUnitId);
        // The house banner shows until an ad loads.
        adView.setBackgroundResource(drawableId);
        adView.setOnClickListener(view -> OfflineAdsActivity.openStore(activity, packageName));
        // Both -2 values mean WRAP_CONTENT, so the gravity argument places the banner within the
        // content frame.
        activity.addContentView(adView, new FrameLayout.LayoutParams(-2, -2, gravity));
        adView.loadAd(new AdRequest.Builder().build());
    }
}

/*
 * Runs a repeating timer that, after each given number of seconds, shows the loaded interstitial
 * or otherwise launches this activity as a house ad. The house ad is a full-screen image taken
 * from AdMobInterstitialAdsWrapper's fields, and tapping it opens the store page.
 */
package com.zenlavex.library;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

public class OfflineAdsActivity extends Activity {
    public static void initTimer(Activity activity, int seconds) {
        new Handler().postDelayed(() -> {
            // The reschedule sits inside this check, so the chain ends once the activity is
            // destroyed.
            if (!activity.isDestroyed()) {
                if (AdMobInterstitialAdsWrapper.interstitialAd.isLoaded()) {
                    AdMobInterstitialAdsWrapper.interstitialAd.show();
                } else {
                    activity.startActivity(new Intent(activity, OfflineAdsActivity.class));
                }
                // Rescheduling from inside the callback makes the timer repeat; with 180 it fires
                // at 180, 360, 540 seconds and so on.
                initTimer(activity, seconds);
            }
        }, seconds * 1000L);
    }

    static void openStore(Activity activity, String packageName) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setImageResource(AdMobInterstitialAdsWrapper.houseDrawableId);
        image.setOnClickListener(view -> openStore(this, AdMobInterstitialAdsWrapper.housePackageName));
        setContentView(image);
    }
}

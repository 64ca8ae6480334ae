/*
 * Hosts a Cocos2d-x game screen and, on its first launch as the task root, sets up the window,
 * Firebase, the CreativeWrapper library, in-app billing, an offline-ads timer and several AdMob ad
 * formats. The static activity field records which instance ran that setup. A broadcast receiver
 * refreshes the billing inventory on that instance's UI thread, and the lifecycle callbacks pass
 * events to AdMobWrapper and mute or unmute ad audio. Teardown in onDestroy runs only for the
 * recorded instance. A nested FirebaseMessagingService turns incoming notification messages into
 * local notifications that carry the message's data entries as extras.
 */
package com.zenlavex.marbelcalendarseasons;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.zenlavex.library.AdMobBannerWrapper;
import com.zenlavex.library.AdMobInterstitialAdsWrapper;
import com.zenlavex.library.AdMobOpenAdWrapper;
import com.zenlavex.library.AdMobWrapper;
import com.zenlavex.library.FirebaseWrapper;
import com.zenlavex.library.IAP;
import com.zenlavex.library.OfflineAdsActivity;
import com.zenlavex.wrapper.CreativeWrapper;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {

    /**
     * Set only by an instance that passes the task-root check in onCreate, and stays null until
     * then; the purchase receiver reads it to reach a UI thread, and onDestroy compares against it
     * to decide whether this instance owns the shared setup.
     */
    public static Activity activity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);

        // Applied before the task-root check, so every instance keeps the screen awake, including
        // duplicates that skip the rest of setup.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A second instance opened on top of an existing task returns here, so libraries, ads and
        // the receiver are set up once and activity keeps pointing at the first instance.
        if (!isTaskRoot()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Force the screen to not use the notch  in pie
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // NEVER keeps the window's content out of the display cutout area on API 28 and later.
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            getWindow().setAttributes(layoutParams);
        }

        // Assigned only after the root check, so onDestroy on a duplicate instance finds activity
        // != this and skips teardown.
        activity = this;
        //*********************************************************************************************************************************
        FirebaseWrapper.init(this);

        //*********************************************************************************************************************************
        // Initiate library functions
        CreativeWrapper.initWrapper(this,
                this.getResources().getString(R.string.app_name),
                "1.0",
                this.getPackageName(),
                "Educa+Studio",
                true);

        //Define the channel name for local and push notifications
        CreativeWrapper.setChannelId(this.getResources().getString(R.string.app_name) + " Notification");

        //*********************************************************************************************************************************
        // Initiate IAP method
        // First step:  initiate in app purchase client
        IAP.init(this);

        // Listen to any purchase made after resuming from background
        final IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        // Only the root instance registers this receiver; onDestroy unregisters it under the same
        // activity == this condition, keeping the two calls paired.
        registerReceiver(broadcastReceiver, filter);

        //*********************************************************************************************************************************
        // Initialize the Offline ads timer
        OfflineAdsActivity.initTimer(this, 180);

        //***************************************************************************************************************************************
        // AdMob banner
        int drawableID = 0;
        // pick the banner drawable by screen type
        if (this.getResources().getString(R.string.screen_type).equals("phone")) {
            // Phone screens use the banner50 drawable and all other screen types use banner90; the
            // chosen ID is passed to AdMobBannerWrapper.init below.
            drawableID = R.drawable.banner50;
        }
        else {
            drawableID = R.drawable.banner90;
        }

        AdMobWrapper.initWithAppID(this, "ca-app-pub-0000000000000000~0000000000", true);
        AdMobBannerWrapper.init(this, R.string.screen_type, "ca-app-pub-0000000000000000/0000000001", drawableID, "com.zenlavex.marbelfarm", Gravity.TOP, true, false);
        AdMobInterstitialAdsWrapper.init(this, "ca-app-pub-0000000000000000/0000000002", R.drawable.android_free_download595, "com.zenlavex.marbelfarm", true);
        // BuildConfig.DEBUG is false in the release BuildConfig, so false is passed as the last
        // argument here.
        AdMobOpenAdWrapper.init(this, "ca-app-pub-0000000000000000/0000000003", BuildConfig.DEBUG);
    }

    //*********************************************************************************************************************************
    // Broadcast for In Apps
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A purchase broadcast that arrives before any root instance has run onCreate is
            // dropped, because activity is still null.
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IAP.refreshInventory();
                    }
                });
            }
        }
    };

    // *****************************************************************
    // Receiver for Firebase notifications
    public static class FirebaseNotificationReceiver extends FirebaseMessagingService
    {
        @Override
        public void onMessageReceived(RemoteMessage remoteMessage)
        {
            // Only messages with a notification payload produce a local notification; data-only
            // messages are ignored.
            if (remoteMessage.getNotification() != null)
            {
                // Reading the extra
                Map<String, String> extras = remoteMessage.getData();
                if (extras != null)
                {
                    Set<String> keys = extras.keySet();
                    // Each data entry is added as an extra before createNotification is called, so
                    // the extras are in place when the notification is built.
                    for (String key : keys)
                    {
                        String val = extras.get(key);
                        CreativeWrapper.addNotificationExtra(key, val);
                    }
                }
                String packageName = getPackageName();
                // Looks up the class name of this package's launch activity and passes it to
                // createNotification as the activity name.
                String activityName = this.getPackageManager().getLaunchIntentForPackage(packageName).getComponent().getClassName();

                CreativeWrapper.createNotification(this, activityName, "ic_launcher", remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        AdMobWrapper.onStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ad audio goes back to full volume when the app returns to the foreground; onPause and
        // onStop set it to 0.
        MobileAds.setAppVolume(1.0f);
        AdMobWrapper.onResume(this);
        // Gives focus back to the game's GL surface when some other view holds it on resume.
        if (getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance())
        {
            Cocos2dxGLSurfaceView.getInstance().requestFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobileAds.setAppVolume(0.0f);
        AdMobWrapper.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        MobileAds.setAppVolume(0.0f);
        AdMobWrapper.onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A duplicate instance returns here, leaving the ads, billing connection and receiver in
        // place for the instance that set them up.
        if (activity != this) {
            return;
        }
        AdMobWrapper.onDestroy(this);
        //In-app
        // Disconnect the billing client.
        IAP.mBillingClient.endConnection();
        // Deregistering the broadcast during exit
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        // Adds no behaviour of its own; the base class handles the back press.
        super.onBackPressed();
    }
}

/*
 * Robolectric tests that launch AppActivity and check its wiring. They cover window flags and
 * Firebase at launch, the banner and the house interstitial opening the store page, billing
 * shutdown tied to the root activity, and notification posting from Firebase messages. The field
 * initializers give each test a fresh activity that has already been set up.
 */
package com.zenlavex.marbelcalendarseasons;

import static android.view.WindowManager.LayoutParams.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.*;
import android.view.*;
import android.widget.ImageView;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.zenlavex.library.*;

import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * setup drives the activity through create, start and resume, so every test begins with a
     * visible activity.
     */
    private final ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
    private final AppActivity app = controller.get();

    /**
     * Shared check: clicking an ad view must start a view intent for the store page of the package
     * the app configures.
     */
    private static void opensTheStorePage(Activity activity, View ad) {
        ad.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.zenlavex.marbelfarm", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void launchSetsUpTheApp() {
        WindowManager.LayoutParams window = app.getWindow().getAttributes();
        assertNotEquals(0, window.flags & FLAG_KEEP_SCREEN_ON);
        assertEquals(LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER, window.layoutInDisplayCutoutMode);
        assertSame(app, AppActivity.activity);
        assertNotNull(FirebaseApp.getInstance());
        // onCreate sets the game view as child 0 of the content frame, and the banner is added
        // after it, which makes it child 1.
        View banner = ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(1);
        assertEquals(R.drawable.banner50, shadowOf(banner.getBackground()).getCreatedFromResId());
        opensTheStorePage(app, banner);
    }

    @Test
    public void onlyTheRootEndsBilling() {
        // A pause and resume on the root and a full lifecycle on a second activity come first, so
        // the final assertions show that only the root's own destroy closes billing and
        // unregisters receivers.
        controller.pause().resume();
        ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class);
        // Marking the second instance as not the task root is what separates it from the first.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.setup().pause().stop().destroy();
        // No Play Store: unpaid
        app.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        // Idling the main looper delivers the broadcast and runs any callbacks it posted before
        // the inventory is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(IAP.inventory.isEmpty());
        // Back press must finish the activity rather than leave it open.
        app.onBackPressed();
        assertTrue(app.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(BillingClient.ConnectionState.CLOSED, IAP.mBillingClient.getConnectionState());
        assertTrue(shadowOf(app.getApplication()).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void houseInterstitialEvery180Seconds() {
        // Advancing the main looper by 180 seconds fires the timer once; with no interstitial
        // loaded, it starts OfflineAdsActivity, and that intent is built into a real activity
        // here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
        Activity ad = Robolectric.buildActivity(OfflineAdsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ImageView image = (ImageView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.android_free_download595, shadowOf(image.getDrawable()).getCreatedFromResId());
        opensTheStorePage(ad, image);
    }

    @Test
    public void onlyANotificationMessagePosts() {
        AppActivity.FirebaseNotificationReceiver receiver = Robolectric.setupService(AppActivity.FirebaseNotificationReceiver.class);
        // The builder is reused, so the second message repeats the same data plus gcm.n.e set to
        // 1; one post from the two messages shows that only one of them produced a notification.
        RemoteMessage.Builder message = new RemoteMessage.Builder("app").addData("day", "3").addData("gcm.n.title", "Spring");
        receiver.onMessageReceived(message.build());
        receiver.onMessageReceived(message.addData("gcm.n.e", "1").build());
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Marbel Calendar Seasons Notification", posted.get(0).getChannelId());
        assertEquals("Spring", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent reads back the intent wrapped in the PendingIntent, showing that the
        // message's day field reaches the tapped activity as an extra.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("3", tap.getStringExtra("day"));
    }
}

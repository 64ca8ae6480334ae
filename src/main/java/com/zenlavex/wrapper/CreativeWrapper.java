/*
 * Posts a notification whose tap opens a named activity with extras gathered beforehand. Callers
 * set the channel id and add extras first. createNotification then registers the channel, builds
 * the tap intent, swaps in a fresh Bundle so the extras apply to this one notification only, and
 * posts.
 */
package com.zenlavex.wrapper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class CreativeWrapper {
    private static String channelId;
    private static Bundle extras = new Bundle();

    public static void initWrapper(Context context, String appName, String version, String packageName, String company, boolean debug) {
    }

    public static void setChannelId(String id) {
        channelId = id;
    }

    public static void addNotificationExtra(String key, String value) {
        extras.putString(key, value);
    }

    public static void createNotification(Context context, String activityName, String iconName, String title, String body) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Runs on every post; the same id serves as both the channel id and its visible name.
        manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
        Intent intent = new Intent().setClassName(context, activityName).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        extras = new Bundle();
        // The current time cut to an int serves as both the notification id and the PendingIntent
        // request code, so posts made in different milliseconds normally neither replace each
        // other nor share a content intent.
        int id = (int) System.currentTimeMillis();
        manager.notify(id, new Notification.Builder(context, channelId).setContentTitle(title).setContentText(body)
                .setSmallIcon(context.getResources().getIdentifier(iconName, "mipmap", context.getPackageName()))
                .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE)).build());
    }
}

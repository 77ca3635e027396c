package com.drametec.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.google.gson.Gson;

/**
 * Notifications sent by Unity, the reminder scheduled while the game is in the background, and the
 * "opened from a notification" flag.
 */
public class LeNotification {

    public static final String KEY_LOG_NOTIFY = "KEY_LOG_NOTIFY";

    /**
     * How long after the game goes to the background the reminder is shown.
     */
    public static final long REMIND_DELAY = 4 * 60 * 60 * 1000L;

    private static final int REQUEST_REMIND = 1;

    /**
     * What Unity sends to SendNotification, e.g. {"id":1,"text":"..."}.
     */
    static class NotificationInfo {
        int id;
        String text;
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences("le_notification", Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences("le_notification", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /**
     * The broadcast that makes ShowNotificationReceiver show a notification. Without JSON it
     * carries no text, and the receiver falls back to its default text.
     */
    public static PendingIntent makePendingIntent(Context context, int requestCode, String json, int flags) {
        Intent intent = new Intent(context, ShowNotificationReceiver.class);
        if (json != null) {
            NotificationInfo info = new Gson().fromJson(json, NotificationInfo.class);
            intent.putExtra("id", info.id);
            intent.putExtra("text", info.text);
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    public static void onPause(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + REMIND_DELAY,
                makePendingIntent(context, REQUEST_REMIND, null, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public static void onResume(Context context) {
        cancelAll(context);
    }

    /**
     * Cancels the reminder scheduled by onPause.
     */
    public static void cancelAll(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(makePendingIntent(context, REQUEST_REMIND, null, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Takes the user to the app's notification settings when the app may not post notifications.
     */
    public static void requestPermission(Activity activity) {
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return;
        }
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }
}

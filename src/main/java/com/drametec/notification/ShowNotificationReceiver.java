/*
 * Posts a notification whose title is the app name and whose text comes from the intent, with a
 * default string when the intent has none. On Android O and later it registers a channel and uses
 * the platform builder. Earlier versions use the support builder. Tapping the notification sends a
 * broadcast to OpenActivityReceiver rather than opening an activity directly.
 */
package com.drametec.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.drametec.game.R;

public class ShowNotificationReceiver extends BroadcastReceiver {

    String channelID = "drift_01";
    String channelName = "drift";

    /**
     * Turns a Unicode code point into a string of one or two chars. For example, 0x41 gives "A",
     * and 0x10000 gives a surrogate pair of length 2. Below Jelly Bean it returns an empty string.
     */
    public static String Up(int codePoint) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            return String.valueOf(Character.toChars(codePoint));
        return "";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getResources().getString(R.string.app_name);

        // The "id" extra defaults to 0; posting again with the same id replaces the notification
        // already shown under that id.
        int id = intent.getIntExtra("id", 0);
        String text = intent.getStringExtra("text");

        // Covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(text)) {
            text = context.getResources().getString(R.string.notification_coin);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            // Android O requires a channel for every notification; registering the same channel ID
            // again on later calls does not create a second channel.
            NotificationChannel channel = new NotificationChannel(channelID, channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);

            Notification.Builder builder = new Notification.Builder(context, channelID);
            Intent intentPending = new Intent(context, OpenActivityReceiver.class);
            intentPending.putExtra("notif", true);

            // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
            // PendingIntent, and each call overwrites its extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentPending,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setContentText(text);
            manager.notify(id, builder.build());

        } else {

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            // 设置跳转的页回

            Intent intentPending = new Intent(context, OpenActivityReceiver.class);
            intentPending.putExtra("notif", true);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentPending,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // 可以给该builder对象设置各种属性
            // 设置小图标
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later the large icon is set as well; the branch below leaves it
                // out.
                builder.setSmallIcon(R.drawable.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                        .setContentIntent(pendingIntent)
                        .setContentTitle(title)
                        .setContentText(text);
                manager.notify(id, builder.build());
            } else {
                builder.setSmallIcon(R.drawable.ic_launcher)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(title)
                        .setContentText(text);
                manager.notify(id, builder.build());
            }
        }
    }

}

/*
 * When a notification is tapped, clears all of this app's notifications, stores a true flag under
 * LeNotification.KEY_LOG_NOTIFY, and then starts MainActivity.
 */
package com.drametec.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drametec.game.MainActivity;

public class OpenActivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        LeNotification.setBoolean(context, LeNotification.KEY_LOG_NOTIFY, true);
        Intent startIntent = new Intent(context,MainActivity.class);
        // A receiver context has no activity task of its own, so FLAG_ACTIVITY_NEW_TASK is needed
        // to start an activity from here.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(startIntent);
    }
}

/*
 * Covers the notifications MainActivity posts: one sent from Unity as a JSON string, the reminder
 * alarm set on pause and cancelled on resume, and the trip to the notification settings.
 * Notifications, alarms and started activities are read back from Robolectric shadows. Pending
 * intents are fired by hand with send, and idleFor then runs the posted work.
 */
package com.drametec.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;

import com.drametec.notification.LeNotification;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/** Notifications from Unity, the tap that opens the game, and the background reminder. */
public class NotificationTest extends AppTestBase {

    private static NotificationManager notifications() {
        return app().getSystemService(NotificationManager.class);
    }

    /**
     * Throws if the notification carries no text.
     */
    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void sentNotificationIsShownAndItsTapOpensTheGameAndIsLoggedOnce() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The JSON id becomes the notification id, which is why it is looked up as 7 below.
        main.SendNotification("{\"id\":7,\"text\":\"Your plane is ready\"}");
        idleFor(100);

        Notification notification = shadowOf(notifications()).getNotification(7);
        assertEquals("Drift", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your plane is ready", text(notification));

        // Firing the content intent must open MainActivity and remove the notification, leaving
        // none posted.
        notification.contentIntent.send();
        idleFor(100);
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, shadowOf(notifications()).size());

        // Built from the opening intent, the click must be logged once: a later pause and resume
        // still leaves a count of exactly one.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, opened).setup();
        again.pause().resume();
        assertEquals(1, count(log("UMeng"), "UMGameAgent.onEvent click_notification"));
    }

    @Test
    public void backgroundSchedulesTheReminderWithTheDefaultTextAndComingBackCancelsIt() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf(app().getSystemService(AlarmManager.class));

        controller.pause();
        ShadowAlarmManager.ScheduledAlarm reminder = alarms.peekNextScheduledAlarm();
        // Checked against REMIND_DELAY from now, with a minute of slack because the alarm was set
        // before this line read the clock.
        assertTrue(reminder.getTriggerAtMs() >= System.currentTimeMillis() + LeNotification.REMIND_DELAY - 60_000);

        // Firing the alarm's intent posts the reminder with the default notification_coin text.
        reminder.operation.send();
        idleFor(100);
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals(app().getString(R.string.notification_coin), text(shown));

        controller.resume();
        // Resume cancels the alarm, so none is left scheduled.
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void requestNotificationOpensTheSettingsOnlyWhenNotificationsAreOff() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With notifications on, nothing starts; after they are disabled, the app notification
        // settings for this package are opened.
        main.requestNotification();
        assertNull(shadowOf(app()).getNextStartedActivity());

        shadowOf(notifications()).setNotificationsEnabled(false);
        main.requestNotification();
        Intent settings = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app().getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}

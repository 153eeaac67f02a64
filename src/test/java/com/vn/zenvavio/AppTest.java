/*
 * Robolectric tests of start-up. They cover the first-run defaults and ringtone list, the daily
 * reminder alarm, what SchedulingServiceBattery does when that alarm fires, and the boot receiver.
 * The boot receiver starts BatterySevice and sets the reminder again. Settings are read through
 * MySharedPreferences on the file the app uses. The reminder is looked up with Phone.alarm under
 * code 1013.
 */
package com.vn.zenvavio;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First run, the daily reminder and the start after boot. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MySharedPreferences prefs = new MySharedPreferences(app, "BATTERRYPROTECT");

    @Test
    public void firstRunListsRingtonesWritesDefaultsOnceAndSetsTheReminder() {
        // listSound is static and filled at start-up with one entry per ringtone found, in order;
        // there are two here.
        assertEquals(2, ContextCommont.listSound.size());
        assertEquals("Chime", ContextCommont.listSound.get(1).getName());
        assertEquals("content://media/internal/audio/media/2", ContextCommont.listSound.get(1).getPath());
        assertTrue(prefs.getBoolean("ISSHOWPERCENT"));
        assertEquals("100%", prefs.getString("PERCENTFULLNOTI"));
        assertEquals("20%", prefs.getString("PERCENTLOWNOTI"));
        assertTrue(prefs.getBoolean("ALARMNOTIFICATIONPINFULL"));
        assertFalse(prefs.getBoolean("ONLYNOTIFICATIONPINLOW"));
        // The time is stored as hour:minute with no zero padding, so 20:00 is kept as 20:0.
        assertEquals("20:0", prefs.getString("ALARMREMINDTIME"));
        // SOUND holds the name and the path in one string joined by '|'. Its default is the first
        // ringtone in the list.
        assertEquals("Bell|content://media/internal/audio/media/1", prefs.getString("SOUND"));
        ScheduledAlarm reminder = Phone.alarm(app, 1013);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(reminder.triggerAtTime);
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // The first trigger must lie ahead of now, never at a 20:00 that has already passed.
        assertTrue(reminder.triggerAtTime > System.currentTimeMillis());
        assertEquals(new ComponentName(app, SchedulingServiceBattery.class), shadowOf(reminder.operation).getSavedIntent().getComponent());

        // After a changed value, a second onCreate must leave it alone, which shows the defaults
        // are written only on the first run.
        prefs.setString("PERCENTFULLNOTI", "90%");
        app.onCreate();
        assertEquals("90%", prefs.getString("PERCENTFULLNOTI"));
    }

    /**
     * Takes the intent saved in the reminder's PendingIntent, runs the service with it and then
     * drains every looper, so work the service posted anywhere finishes before the asserts.
     */
    private void fireReminder() {
        Intent intent = shadowOf(Phone.alarm(app, 1013).operation).getSavedIntent();
        Robolectric.buildService(SchedulingServiceBattery.class, intent).create().startCommand(0, 1);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
    }

    @Test
    public void reminderRingsTheAlarmScreenOrNotifies() {
        fireReminder();
        // By default the reminder opens the alarm screen with ISFULL 2.
        Intent alarm = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, AlarmActivity.class), alarm.getComponent());
        assertEquals(2, alarm.getIntExtra("ISFULL", -1));

        // With ALARMREMINDISNOTIFICATION on, a notification carrying des3 replaces the screen.
        prefs.setBoolean("ALARMREMINDISNOTIFICATION", true);
        fireReminder();
        assertNull(shadowOf(app).getNextStartedActivity());
        Notification notification = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.des3), notification.extras.getString(Notification.EXTRA_TEXT));

        // With ALARMREMIND off as well, firing starts no activity.
        prefs.setBoolean("ALARMREMIND", false);
        prefs.setBoolean("ALARMREMINDISNOTIFICATION", false);
        fireReminder();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bootStartsTheWatchAndSetsTheReminderAgain() {
        // Cancels the alarm set at start-up, so any alarm found after boot must come from the boot
        // receiver.
        ContextCommont.stopAlarm(app, 1013);
        // 6:30 is in the stored hour:minute form, and the new alarm must use it.
        prefs.setString("ALARMREMINDTIME", "6:30");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ComponentName(app, BatterySevice.class), shadowOf(app).getNextStartedService().getComponent());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(Phone.alarm(app, 1013).triggerAtTime);
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));

        ContextCommont.stopAlarm(app, 1013);
        // With the reminder off, boot still starts the service but sets no alarm.
        prefs.setBoolean("ALARMREMIND", false);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Phone.alarm(app, 1013));
        assertNotNull(shadowOf(app).getNextStartedService());
    }
}

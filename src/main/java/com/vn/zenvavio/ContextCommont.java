/*
 * Static helpers and shared state for the app's activities, receivers and services. The public
 * fields hold the current activity, the latest battery reading, the last handled percentage and
 * the alarm ringtone list. The methods read the battery on demand, post the ongoing percent
 * notification and alert notifications, arm and cancel the daily alarm that starts
 * SchedulingServiceBattery, and format times. startAlarm and stopAlarm must be given the same id
 * for the cancel to find the alarm.
 */
package com.vn.zenvavio;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class ContextCommont {

    /**
     * Set by BaseActivity on create and resume; receivers use instanceof checks on it to act on
     * the visible screen.
     */
    public static AppCompatActivity curentActivity = null;
    public static BatteryEntity batteryEntity = null;
    /**
     * Last percentage acted on; BatteryLevelReceiver keeps it in step with the PERCENTCURRENT
     * preference.
     */
    public static int batteryLevel = 0;
    /**
     * Filled by MyApplication.getNotificationSounds; MyApplication takes element 0 as the default
     * sound.
     */
    public static ArrayList<SoundEntity> listSound = new ArrayList<>();

    private static final int TIME_VIBRATE = 1000;

    /**
     * Registering a null receiver returns the sticky ACTION_BATTERY_CHANGED intent without leaving
     * a registration, which gives the current state on demand.
     */
    public static BatteryEntity getBatteryPercentage(Context context) {


        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = context.registerReceiver(null, iFilter);

        int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

        int plugged = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) : -1;
        boolean isCharging = plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;

        // Fraction of full charge, e.g. level 50 of scale 100 gives 0.5, which becomes 50 after
        // the multiply and cast below.
        float batteryPct = level / (float) scale;

        int voltage = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1) : -1;
        int temp = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) : -1;
        int health = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, -1) : -1;
        return new BatteryEntity((int) (batteryPct * 100), plugged, isCharging, voltage, temp, health);
    }

    public static void showPercent(Context context, int percentCurrent) {

        Intent notificationIntent = new Intent(context, MainActivity.class);

        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The request code is the millisecond clock cut to an int, so each call gets its own
        // PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder b = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_app)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(context.getResources().getString(R.string.baterypercent1) + " " + percentCurrent + "%")
                .setOngoing(true)
                .setAutoCancel(false)
                .setContentIntent(contentIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Fixed id 21 makes each call replace the same ongoing notification instead of adding one;
        // cancelPercent removes it by that id.
        notificationManager.notify(21, b.build());
    }

    public static void cancelPercent(Context ctx) {
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(21);

    }

    public static void showNotification(Context context, int icon, String message) {
        Intent notificationIntent = new Intent(context, MainActivity.class);

        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Serves as both the request code and the notification id, so each alert stays a separate
        // notification rather than replacing the last one.
        int requestID = (int) System.currentTimeMillis();
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestID,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The vibration pattern starts with a wait and then alternates: wait 1 s, vibrate 1 s,
        // wait 1 s, vibrate 1 s, wait 1 s.
        NotificationCompat.Builder b = new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message))
                .setContentText(message)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true).setPriority(6)
                .setVibrate(new long[]{TIME_VIBRATE, TIME_VIBRATE, TIME_VIBRATE, TIME_VIBRATE, TIME_VIBRATE})
                .setContentIntent(contentIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(requestID, b.build());
    }

    public static void stopAlarm(Context context, int id) {
        Intent intent1 = new Intent(context, SchedulingServiceBattery.class);

        // Flags 0, the same id and an Intent for the same service match the PendingIntent made by
        // startAlarm. The alarm is therefore cancelled, and then the PendingIntent itself.
        PendingIntent pendingIntent = PendingIntent.getService(context, id, intent1, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    /**
     * Each part is zero-padded only below 10, e.g. (7, 5) gives "07:05" and (20, 0) gives "20:00".
     */
    public static String displayTime(int hour, int minute) {

        String time = "" + hour;

        if (hour < 10) {
            time = "0" + hour;
        }
        if (minute < 10) {
            time += ":0" + minute;
        } else {
            time += ":" + minute;
        }
        return time;
    }

    /**
     * Arms a daily RTC_WAKEUP alarm that starts SchedulingServiceBattery at hour:minute.
     * FLAG_UPDATE_CURRENT with the same id reuses the PendingIntent, so calling again replaces the
     * earlier schedule.
     */
    public static void startAlarm(Context context, int id, int hour, int minute) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, SchedulingServiceBattery.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar alarmStartTime = Calendar.getInstance();
        alarmStartTime.setTimeInMillis(System.currentTimeMillis());
        alarmStartTime.set(Calendar.HOUR_OF_DAY, hour);
        alarmStartTime.set(Calendar.MINUTE, minute);
        alarmStartTime.set(Calendar.SECOND, 0);
        Calendar now = Calendar.getInstance();
        // A time already past today moves to tomorrow, e.g. at 21:00 a request for 20:00 first
        // fires at 20:00 the next day.
        if (alarmStartTime.before(now)) {
            alarmStartTime.add(Calendar.DATE, 1);
        }

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmStartTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Splits the remaining time into whole units, e.g. 90,061,000 ms gives 1 day, 1 hour, 1
     * minute. Only the largest non-zero unit decides the format. A trigger time already past
     * yields the whole span as negative seconds.
     */
    public static String getTimeUntilNextAlarmMessage(Context context, long triggerTime) {
        long delta = triggerTime - System.currentTimeMillis();

        String message = "";
        // Integer division gives whole units; hours and minutes subtract the larger units so they
        // stay below 24 and 60.
        long days = delta / (1000 * 60 * 60 * 24);
        long hours = (delta / (1000 * 60 * 60)) - (days * 24);
        long minutes = (delta / (1000 * 60)) - (days * 24 * 60) - (hours * 60);

        if (days > 0) {
            message = String.format("%d days, %d hours, %d minutes", days, hours, minutes);
            message = "Alarm will sound in " + message;
        } else if (hours > 0) {
            message = String.format("%d hours, %d minutes", hours, minutes);
            message = "Alarm will sound in " + message;
        } else if (minutes > 0) {
            message = String.format("%d minutes", minutes);
            message = "Alarm will sound in " + message;
        } else {
            message = String.format("%d seconds", delta / 1000);
            message = "Alarm will sound in " + message;
        }
        return message;
    }
}

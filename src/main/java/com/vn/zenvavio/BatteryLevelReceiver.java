/*
 * Turns battery-changed broadcasts into a BatteryEntity. When the percentage differs from the one
 * saved in PERCENTCURRENT, it saves the new value, refreshes the ongoing percent notification and
 * MainActivity, then checks the full and low thresholds. A threshold hit either opens
 * AlarmActivity or posts a notification, depending on the ALARMNOTIFICATIONPIN settings.
 */
package com.vn.zenvavio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class BatteryLevelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MySharedPreferences mySharedPreferences = new MySharedPreferences(context.getApplicationContext(), "BATTERRYPROTECT");
        // BatterySevice registers this receiver for ACTION_BATTERY_CHANGED; any other action does
        // nothing.
        boolean isBatteryChanged = intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED);
        try {
            if (isBatteryChanged) {
                int rawlevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                int level = -1;

                // Scaled to 0-100 by integer division, e.g. raw 45 of scale 50 gives 4500 / 50 =
                // 90. A missing or non-positive scale leaves level at -1.
                if (rawlevel >= 0 && scale > 0) {
                    level = (rawlevel * 100) / scale;
                }
                int plugged = -1;

                if (intent != null) {
                    plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                }

                // Any other plug value counts as not charging, including 0 for on battery and -1
                // for a missing extra.
                boolean isCharging = plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;

                int voltage = -1;
                if (intent != null) {
                    voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
                }

                int temp = -1;
                if (intent != null) {
                    temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
                }

                int health = -1;

                if (intent != null) {
                    health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
                }
                ContextCommont.batteryEntity = new BatteryEntity(level, plugged, isCharging, voltage, temp, health);
                // The last level is reloaded from preferences on every broadcast, so the
                // comparison still works after the process restarts.
                ContextCommont.batteryLevel = Integer.parseInt(mySharedPreferences.getString("PERCENTCURRENT"));
                // Equal levels stop here, so the alerts below fire at most once per change of
                // percentage. Broadcasts that differ only in voltage or temperature stop here too.
                if (ContextCommont.batteryEntity != null && ContextCommont.batteryEntity.getLevel() != ContextCommont.batteryLevel) {
                    mySharedPreferences.setString("PERCENTCURRENT", level + "");
                    ContextCommont.batteryLevel = level;
                    // ISSHOWPERCENT only decides whether the ongoing notification is reposted;
                    // nothing here cancels it.
                    if (mySharedPreferences.getBoolean("ISSHOWPERCENT")) {
                        ContextCommont.showPercent(context, ContextCommont.batteryLevel);
                    }

                    // The progress display is updated only when the recorded current activity is a
                    // MainActivity.
                    if (ContextCommont.curentActivity != null && (ContextCommont.curentActivity instanceof MainActivity)) {
                        ((MainActivity) ContextCommont.curentActivity).setProcess(ContextCommont.batteryEntity);
                    }

                    boolean isNotificationFull = mySharedPreferences.getBoolean("NOTIFICATIONPINFULL");
                    String percentFullString = mySharedPreferences.getString("PERCENTFULLNOTI");
                    // Thresholds are stored with a percent sign, so "100%" becomes "100" and
                    // parses to 100.
                    int percentFull = Integer.parseInt(percentFullString.replaceAll("%", ""));
                    boolean isAlarmFull = mySharedPreferences.getBoolean("ALARMNOTIFICATIONPINFULL");
                    // The full alert needs level >= threshold while charging; with the default 100
                    // it fires only on reaching 100 while plugged in.
                    if (ContextCommont.batteryLevel >= percentFull && isCharging) {
                        if (isNotificationFull) {

                            if (isAlarmFull) {
                                Intent intentone = new Intent(context.getApplicationContext(), AlarmActivity.class);
                                intentone.putExtra("ISFULL", 0);
                                // NEW_TASK is needed to start an activity from a receiver's
                                // context, and CLEAR_TASK leaves the alarm alone in its task.
                                intentone.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(intentone);
                            } else {
                                ContextCommont.showNotification(context, R.drawable.ic_pin_full, context.getResources().getString(R.string.batteryalarmsfull));
                            }
                        }
                    }
                    boolean isNotificationLow = mySharedPreferences.getBoolean("NOTIFICATIONPINLOW");
                    String percentLowString = mySharedPreferences.getString("PERCENTLOWNOTI");
                    int percentLow = Integer.parseInt(percentLowString.replaceAll("%", ""));
                    boolean isAlarmLow = mySharedPreferences.getBoolean("ALARMNOTIFICATIONPINLOW");
                    // Mirror case: level <= threshold and not charging. With the default "20%",
                    // each further drop to 19, 18 and so on triggers again, since each is a new
                    // level.
                    if (ContextCommont.batteryLevel <= percentLow && !isCharging) {
                        if (isNotificationLow) {
                            if (isAlarmLow) {
                                Intent intentone = new Intent(context.getApplicationContext(), AlarmActivity.class);
                                // ISFULL 1 makes AlarmActivity show the low-battery icon and text.
                                intentone.putExtra("ISFULL", 1);
                                intentone.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(intentone);
                            } else {
                                ContextCommont.showNotification(context, R.drawable.ic_pin_low, context.getResources().getString(R.string.lowbatteryalarm));
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // A NumberFormatException from any stored percentage also lands here and skips the
            // remaining steps.
            ex.printStackTrace();
        }
    }
}

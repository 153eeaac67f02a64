/*
 * After boot, starts BatterySevice again and re-arms the daily reminder, since AlarmManager alarms
 * do not survive a reboot.
 */
package com.vn.zenvavio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DeviceBootBatteryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            try {
                Intent serviceIntent = new Intent(context, BatterySevice.class);
                context.startService(serviceIntent);
                MySharedPreferences mySharedPreferences = new MySharedPreferences(context, "BATTERRYPROTECT");
                boolean isRemind = mySharedPreferences.getBoolean("ALARMREMIND");
                if (isRemind) {
                    String alarmRemindTime = mySharedPreferences.getString("ALARMREMINDTIME");
                    // ALARMREMINDTIME is "hour:minute", so "20:0" gives 20 and 0. Id 1013 matches
                    // MyApplication, so both calls arm the same alarm.
                    String[] temp = UtilsMe.stringSplit(alarmRemindTime, ":");
                    ContextCommont.startAlarm(context, 1013, Integer.parseInt(temp[0]), Integer.parseInt(temp[1]));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}

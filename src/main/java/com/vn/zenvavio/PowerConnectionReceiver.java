/*
 * Reacts to the charger being plugged in or out. Plugging in closes a showing AlarmActivity and
 * brings up MainActivity in a fresh task. Unplugging refreshes MainActivity's battery info or
 * closes the alarm, whichever one is current.
 */
package com.vn.zenvavio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PowerConnectionReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
            if (ContextCommont.curentActivity instanceof AlarmActivity) {
                ((AlarmActivity) ContextCommont.curentActivity).finishActivityAlarm();
            }
            Intent intentone = new Intent(context.getApplicationContext(), MainActivity.class);
            // NEW_TASK is required to start an activity from a receiver's context, and CLEAR_TASK
            // discards what the task held.
            intentone.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intentone);
        }
        if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
            if (ContextCommont.curentActivity instanceof MainActivity) {
                ((MainActivity) ContextCommont.curentActivity).getBatteryInfo();
            }
            if (ContextCommont.curentActivity instanceof AlarmActivity) {
                ((AlarmActivity) ContextCommont.curentActivity).finishActivityAlarm();
            }

        }
    }
}

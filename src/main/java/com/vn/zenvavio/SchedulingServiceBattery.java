/*
 * Started by the daily alarm that ContextCommont.startAlarm arms. If ALARMREMIND is on, it either
 * posts a reminder notification or opens AlarmActivity, as chosen by ALARMREMINDISNOTIFICATION.
 */
package com.vn.zenvavio;

import android.app.IntentService;
import android.content.Intent;

public class SchedulingServiceBattery extends IntentService {
    private static final int TIME_VIBRATE = 1000;

    /**
     * The system creates the service through this no-argument constructor; the name labels its
     * worker thread.
     */
    public SchedulingServiceBattery() {
        super(SchedulingServiceBattery.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            MySharedPreferences mySharedPreferences = new MySharedPreferences(getApplicationContext(), "BATTERRYPROTECT");
            boolean isRemind = mySharedPreferences.getBoolean("ALARMREMIND");
            if (isRemind) {
                boolean isRemindNoti = mySharedPreferences.getBoolean("ALARMREMINDISNOTIFICATION");
                if (isRemindNoti) {
                    ContextCommont.showNotification(this, R.drawable.ic_pin, getResources().getString(R.string.des3));
                } else {
                    Intent intentone = new Intent(getApplicationContext(), AlarmActivity.class);
                    // ISFULL 2 matches neither 0 nor 1 in AlarmActivity, so it shows the general
                    // icon and the des3 text, the same text the notification branch uses.
                    intentone.putExtra("ISFULL", 2);
                    intentone.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intentone);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Runs when the process starts. It first collects the device's alarm ringtones into
 * ContextCommont.listSound, then, while ISFIRTAPP is false, writes the default settings and arms
 * the daily reminder. The ringtone scan must come first because the default SOUND is taken from
 * that list.
 */
package com.vn.zenvavio;

import android.app.Application;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.util.Log;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        getNotificationSounds();
        MySharedPreferences mySharedPreferences = new MySharedPreferences(getApplicationContext(), "BATTERRYPROTECT");
        if (mySharedPreferences.getBoolean("ISFIRTAPP") == false) {
            try {
                // Set before the other defaults, so a failure later in this block does not rerun
                // them on the next start.
                mySharedPreferences.setBoolean("ISFIRTAPP", true);
                mySharedPreferences.setBoolean("ISSHOWPERCENT", true);
                // Thresholds are stored as text with a percent sign that BatteryLevelReceiver
                // strips. PERCENTCURRENT starts at "0", so the first broadcast with a level above
                // 0 counts as a change.
                mySharedPreferences.setString("PERCENTFULLNOTI","100%");
                mySharedPreferences.setString("PERCENTCURRENT","0");
                mySharedPreferences.setString("PERCENTLOWNOTI","20%");
                mySharedPreferences.setBoolean("NOTIFICATIONPINFULL",true);
                mySharedPreferences.setBoolean("NOTIFICATIONPINLOW",true);
                mySharedPreferences.setBoolean("ONLYNOTIFICATIONPINFULL",false);
                mySharedPreferences.setBoolean("ONLYNOTIFICATIONPINLOW",false);
                mySharedPreferences.setBoolean("ALARMNOTIFICATIONPINFULL",true);
                mySharedPreferences.setBoolean("ALARMNOTIFICATIONPINLOW",true);
                mySharedPreferences.setBoolean("ALARMREMIND",true);
                mySharedPreferences.setBoolean("ALARMREMINDISNOTIFICATION",false);
                mySharedPreferences.setString("ALARMREMINDTIME","20:0");
                // Takes the first alarm ringtone from getNotificationSounds. With an empty list
                // SOUND is "|", an empty name and path, and the reminder alarm below is still set.
                mySharedPreferences.setString("SOUND",ContextCommont.listSound.isEmpty() ? "|" : ContextCommont.listSound.get(0).getName()+"|"+ContextCommont.listSound.get(0).getPath());
                String alarmRemindTime = mySharedPreferences.getString("ALARMREMINDTIME");
                String []temp = UtilsMe.stringSplit(alarmRemindTime,":");
                // "20:0" arms the reminder for 20:00 under id 1013, the same id
                // DeviceBootBatteryReceiver uses.
                ContextCommont.startAlarm(this,1013,Integer.parseInt(temp[0]),Integer.parseInt(temp[1]));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Appends to the static list without clearing it; onCreate calls it once per process.
     */
    public void getNotificationSounds() {
        try {
            RingtoneManager manager = new RingtoneManager(this);
            manager.setType(RingtoneManager.TYPE_ALARM);
            Cursor cursor = manager.getCursor();


            while (cursor.moveToNext()) {
                String id = cursor.getString(RingtoneManager.ID_COLUMN_INDEX);
                String uri = cursor.getString(RingtoneManager.URI_COLUMN_INDEX);
                // The ringtone's URI is its collection URI with the row id appended.
                String path = uri + "/" + id;
                ContextCommont.listSound.add(new SoundEntity(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX), path));
                Log.d("SOUNDHIHI", cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX) + ": " + path);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

package com.vn.zenvavio;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The phone's part under Robolectric, for the start and the tests: two alarm ringtones in the
 * media store, the battery as a sticky broadcast, and sound playback.
 */
public class Phone {
    public static final String[] RINGTONES = {"Bell", "Chime"};

    /** Named in robolectric.properties: readies the phone, then the app's own onCreate runs. */
    public static class App extends MyApplication {
        @Override
        public void onCreate() {
            // A new process: the app's statics start empty.
            ContextCommont.listSound.clear();
            ContextCommont.curentActivity = null;
            for (String title : RINGTONES) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Audio.Media.TITLE, title);
                values.put("title_key", title.toLowerCase());
                values.put(MediaStore.Audio.Media.IS_ALARM, 1);
                getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, values);
            }
            ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
            battery(this, Integer.getInteger("level", 76), Integer.getInteger("plugged", BatteryManager.BATTERY_PLUGGED_AC));
            super.onCreate();
        }
    }

    /** The battery's state as the phone broadcasts it; voltage, temperature and health from -D. */
    public static void battery(Context context, int level, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, Integer.getInteger("voltage", 4200));
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.getInteger("temperature", 315));
        intent.putExtra(BatteryManager.EXTRA_HEALTH, Integer.getInteger("health", BatteryManager.BATTERY_HEALTH_GOOD));
        context.sendStickyBroadcast(intent);
    }
}

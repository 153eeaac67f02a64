/*
 * Prepares the Robolectric phone before the app starts and gives tests helpers to change or
 * inspect it. App.onCreate clears the app's statics, registers Media as the media store, inserts
 * two alarm ringtones, sets how long any sound plays and sends the battery state. All of this runs
 * before MyApplication.onCreate, so the app sees it. Tests call battery again to change the
 * charge, alarm to find a scheduled alarm and exitStatus to catch System.exit.
 */
package com.vn.zenvavio;

import android.app.AlarmManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.MediaStore;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's part under Robolectric, for the start and the tests: two alarm ringtones in the
 * media store, the battery as a sticky broadcast, and sound playback.
 */
public class Phone {
    private static final String[] RINGTONES = {"Bell", "Chime"};

    /** Named in robolectric.properties: readies the phone, then the app's own onCreate runs. */
    public static class App extends MyApplication {
        @Override
        public void onCreate() {
            // A new process: the app's statics start empty.
            ContextCommont.listSound.clear();
            ContextCommont.curentActivity = null;
            // Media gets the authority "media" that MediaStore URIs use, so the inserts below and
            // the app's media-store queries reach it.
            Robolectric.setupContentProvider(Media.class, "media");
            for (String title : RINGTONES) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Audio.Media.TITLE, title);
                values.put(MediaStore.Audio.Media.IS_ALARM, 1);
                values.put(MediaStore.Audio.Media.DATA, "/system/media/audio/alarms/" + title + ".ogg");
                getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, values);
            }
            // Any data source plays for 1000 ms with no preparation delay, so every ringtone file
            // can be prepared.
            ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
            battery(this, Integer.getInteger("level", 76), Integer.getInteger("plugged", BatteryManager.BATTERY_PLUGGED_AC));
            super.onCreate();
        }
    }

    /** The phone's media store of audio files, each row under its volume (internal or external). */
    public static class Media extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, which starts empty with each provider
            // instance.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, volume TEXT, title TEXT, is_alarm INTEGER, _data TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            List<String> args = new ArrayList<>(Arrays.asList(uri.getPathSegments().get(0)));
            String where = "volume = ?";
            // A fourth segment is a row id, as in internal/audio/media/2, and it narrows the query
            // to that row.
            if (uri.getPathSegments().size() > 3) {
                where += " AND _id = ?";
                args.add(uri.getLastPathSegment());
            }
            if (selection != null) {
                where += " AND (" + selection + ")";
                // The caller's arguments follow volume and id, matching the order of the ? marks.
                args.addAll(Arrays.asList(selectionArgs == null ? new String[0] : selectionArgs));
            }
            // The subselect adds title_key, the lowercased title, so a projection or sortOrder may
            // name it.
            return db.query("(SELECT *, lower(title) AS title_key FROM audio)", projection, where, args.toArray(new String[0]), null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            values.put("volume", uri.getPathSegments().get(0));
            // The new row id, or -1 on failure, is appended to the URI, e.g.
            // internal/audio/media/1 for the first row.
            return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Rows are never deleted or changed here: both calls report 0 rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The battery's state as the phone broadcasts it; voltage, temperature and health from -D. */
    public static void battery(Context context, int level, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        // Units are millivolts and tenths of a degree Celsius, so the defaults read as 4.2 V and
        // 31.5 °C.
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, Integer.getInteger("voltage", 4200));
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.getInteger("temperature", 315));
        intent.putExtra(BatteryManager.EXTRA_HEALTH, Integer.getInteger("health", BatteryManager.BATTERY_HEALTH_GOOD));
        // The broadcast is sticky, so a later registerReceiver for this action gets the latest
        // state, even with a null receiver.
        context.sendStickyBroadcast(intent);
    }

    /** The scheduled alarm with this request code, or null. */
    public static ScheduledAlarm alarm(Context context, int requestCode) {
        // Returns the first scheduled alarm whose PendingIntent has this request code.
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
                return alarm;
            }
        }
        return null;
    }

    /** Runs the code and gives the status that it passed to System.exit, or null. */
    public static Integer exitStatus(Runnable code) {
        final Integer[] status = {null};
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Every other check is allowed, so the code runs as usual and the old manager can be
            // restored.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing keeps System.exit from ending the JVM; the catch below swallows the
                // exception.
                throw new SecurityException("exit " + code);
            }
        });
        try {
            code.run();
        } catch (SecurityException e) {
            // the exit, stopped
        } finally {
            // Restored even when the code throws another exception, which still reaches the
            // caller.
            System.setSecurityManager(old);
        }
        return status[0];
    }
}

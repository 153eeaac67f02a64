/*
 * Robolectric tests of MainActivity. The battery tab shows the readings and the percent
 * notification. The settings tab holds switches, threshold and sound dialogs, a file picker, the
 * reminder time and store links. Each test opens the activity from the package's launch intent and
 * drains the main looper. It then checks the views against the saved preferences, a scheduled
 * alarm, a notification or a started intent. Helpers read a TextView's text, cast a SwitchButton
 * and fetch notification 21.
 */
package com.vn.zenvavio;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under Robolectric, which simulates the activity, its dialogs, alarms and notifications on
 * the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MySharedPreferences prefs = new MySharedPreferences(app, "BATTERRYPROTECT");

    /**
     * Uses the launch intent, so the activity gets the same intent as a tap on the icon; the cast
     * fails if the launcher is not MainActivity.
     */
    private MainActivity open() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = (MainActivity) Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private SwitchButton sw(Activity activity, int id) {
        return (SwitchButton) activity.findViewById(id);
    }

    private Notification percentNotification() {
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(21);
    }

    /** Picks an item of the latest list dialog, as a tap on it does. */
    private MaterialDialog pick(Activity activity, int viewId, int item) {
        activity.findViewById(viewId).performClick();
        // The click has just shown the dialog, so the latest dialog is the one it opened.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Idling lets the dialog's list lay out its rows; without it, getChildAt may find no child
        // to click.
        shadowOf(activity.getMainLooper()).idle();
        RecyclerView list = dialog.getRecyclerView();
        // item is the row's index among laid-out children, which equals its list index only while
        // every row up to it is on screen.
        list.getChildAt(item).performClick();
        shadowOf(activity.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void batteryTabShowsTheBatteryAndStartsTheWatch() {
        MainActivity activity = open();
        // With no override, the tab shows level 76 on AC, with the charging details row visible.
        assertEquals(76, ((ArcProgress) activity.findViewById(R.id.arc_progress)).getProgress());
        assertEquals("Charging (AC)", text(activity, R.id.tvCharging));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llHaveCharging).getVisibility());
        assertEquals("31\u00B0C", text(activity, R.id.tvTemperature));
        assertEquals("4.2 volt", text(activity, R.id.tvVoltage));
        assertEquals("Good", text(activity, R.id.tvHealth));
        assertEquals("Battery 76%", percentNotification().extras.getString(Notification.EXTRA_TEXT));
        // Opening the activity also starts the watch service.
        assertEquals(new ComponentName(app, BatterySevice.class), shadowOf(app).getNextStartedService().getComponent());
        // no ad loads here, so the banner stays hidden
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void chargingTextFollowsThePlugAndVoltageKeepsOneDecimal() {
        // The voltage property sets the reading in millivolts, and 12345 must print as 12.3 volt,
        // with one decimal.
        System.setProperty("voltage", "12345");
        Locale locale = Locale.getDefault();
        // Vietnamese formatting writes a comma for the decimal point, so expecting 12.3 checks
        // that the voltage does not follow the default locale.
        Locale.setDefault(new Locale("vi", "VN"));
        try {
            int[] plugs = {0, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_PLUGGED_WIRELESS};
            String[] texts = {"Not charging", "Charging (USB)", "Charging (Wireless)"};
            MainActivity activity = open();
            for (int i = 0; i < plugs.length; i++) {
                Phone.battery(app, 40, plugs[i]);
                // Refreshes the labels directly after each new plug value.
                activity.getBatteryInfo();
                shadowOf(activity.getMainLooper()).idle();
                assertEquals(texts[i], text(activity, R.id.tvCharging));
                // The charging details show only while a plug is reported, so plug 0 hides them.
                assertEquals(plugs[i] == 0 ? View.GONE : View.VISIBLE, activity.findViewById(R.id.llHaveCharging).getVisibility());
            }
            assertEquals("12.3 volt", text(activity, R.id.tvVoltage));
            assertEquals("Good", text(activity, R.id.tvHealth));
        } finally {
            // Both the property and the locale are JVM-wide, so they are restored even when an
            // assert fails, or they would leak into later tests.
            System.clearProperty("voltage");
            Locale.setDefault(locale);
        }
    }

    @Test
    public void tabsShowOneAtATime() {
        MainActivity activity = open();
        View battery = activity.findViewById(R.id.layout_battery), setting = activity.findViewById(R.id.layout_setting);
        activity.findViewById(R.id.llTabSetting).performClick();
        assertEquals(View.GONE, battery.getVisibility());
        assertEquals(View.VISIBLE, setting.getVisibility());
        // The tab underlines swap colour: the selected one turns white and the other
        // colorPrimaryDark.
        assertEquals(app.getResources().getColor(R.color.colorWhite), ((android.graphics.drawable.ColorDrawable) activity.findViewById(R.id.vTabSetting).getBackground()).getColor());
        assertEquals(app.getResources().getColor(R.color.colorPrimaryDark), ((android.graphics.drawable.ColorDrawable) activity.findViewById(R.id.vTabBattery).getBackground()).getColor());
        activity.findViewById(R.id.llTabBattery).performClick();
        assertEquals(View.VISIBLE, battery.getVisibility());
        assertEquals(View.GONE, setting.getVisibility());
    }

    @Test
    public void alertSwitchesAreSaved() {
        MainActivity activity = open();
        // The full alert is on by default.
        assertTrue(sw(activity, R.id.swOnOff).isChecked());
        sw(activity, R.id.swOnOff).setChecked(false);
        sw(activity, R.id.swOnOffLow).setChecked(false);
        // Each switch saves its key as soon as it changes, with no separate save step.
        assertFalse(prefs.getBoolean("NOTIFICATIONPINFULL"));
        assertFalse(prefs.getBoolean("NOTIFICATIONPINLOW"));
    }

    @Test
    public void percentNotificationSwitch() {
        MainActivity activity = open();
        // Turning the switch off cancels notification 21 and saves ISSHOWPERCENT as false; turning
        // it on posts the notification again as ongoing.
        sw(activity, R.id.swDisplayPercent).setChecked(false);
        assertNull(percentNotification());
        assertFalse(prefs.getBoolean("ISSHOWPERCENT"));
        sw(activity, R.id.swDisplayPercent).setChecked(true);
        assertTrue((percentNotification().flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }

    @Test
    public void thresholdsArePickedFromTheirLists() {
        MainActivity activity = open();
        assertEquals("100%", text(activity, R.id.tvPercentFull));
        // Row 2 of the full list is 90% and row 1 of the low list is 10%. The positive button
        // confirms each choice, which is then saved and shown.
        pick(activity, R.id.llPercentFull, 2).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("90%", prefs.getString("PERCENTFULLNOTI"));
        assertEquals("90%", text(activity, R.id.tvPercentFull));
        pick(activity, R.id.llPercentLow, 1).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("10%", prefs.getString("PERCENTLOWNOTI"));
        assertEquals("10%", text(activity, R.id.tvPercentLow));
    }

    @Test
    public void alarmAndNotificationOnlyStayOpposite() {
        MainActivity activity = open();
        int[][] pairs = {{R.id.swAlarmFull, R.id.swOnlyNotificationFull}, {R.id.swAlarmLow, R.id.swOnlyNotificationLow}};
        String[][] keys = {{"ALARMNOTIFICATIONPINFULL", "ONLYNOTIFICATIONPINFULL"}, {"ALARMNOTIFICATIONPINLOW", "ONLYNOTIFICATIONPINLOW"}};
        for (int i = 0; i < 2; i++) {
            // Turning notification-only on turns the matching alarm switch off, and turning it off
            // turns the alarm back on. Both keys are saved each time, so the pair ends opposite
            // after every change, for full and for low.
            sw(activity, pairs[i][1]).setChecked(true);
            assertFalse(sw(activity, pairs[i][0]).isChecked());
            assertFalse(prefs.getBoolean(keys[i][0]));
            assertTrue(prefs.getBoolean(keys[i][1]));
            sw(activity, pairs[i][1]).setChecked(false);
            assertTrue(sw(activity, pairs[i][0]).isChecked());
            assertTrue(prefs.getBoolean(keys[i][0]));
            assertFalse(prefs.getBoolean(keys[i][1]));
        }
    }

    @Test
    public void soundIsPreviewedAndSaved() {
        MainActivity activity = open();
        assertEquals("Bell", text(activity, R.id.tvSoundFull));
        // Picking row 1 previews that sound at once and saves name|path in SOUND. The positive
        // button then stops the preview and closes the dialog.
        MaterialDialog dialog = pick(activity, R.id.llSoundFull, 1);
        assertEquals("Chime", text(activity, R.id.tvSoundFull));
        assertEquals("Chime|" + ContextCommont.listSound.get(1).getPath(), prefs.getString("SOUND"));
        assertTrue(APMedia.getInstance(app).mediaPlayer.isPlaying());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertNull(APMedia.getInstance(app).mediaPlayer);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void chooseOtherSavesThePickedFile() {
        // Inserts a MediaStore row so the picked content URI resolves to a title and a file path,
        // which become the name and path in SOUND.
        ContentValues song = new ContentValues();
        song.put(MediaStore.Audio.Media.TITLE, "My song");
        song.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/song.mp3");
        Uri picked = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        MainActivity activity = open();
        activity.findViewById(R.id.llSoundFull).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEUTRAL).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("audio/*", pick.getType());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("My song", text(activity, R.id.tvSoundFull));
        assertEquals("My song|/sdcard/Music/song.mp3", prefs.getString("SOUND"));
        // A URI the resolver has no row for leaves the saved sound as it was.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/1")));
        assertEquals("My song|/sdcard/Music/song.mp3", prefs.getString("SOUND"));
    }

    @Test
    public void reminderSwitchSetsAndCancelsItsAlarm() {
        MainActivity activity = open();
        View options = activity.findViewById(R.id.llHaveRemind);
        // Turning the reminder off cancels its alarm and hides its options; turning it on sets the
        // 20:00 alarm again.
        sw(activity, R.id.swRemind).setChecked(false);
        assertNull(Phone.alarm(app, 1013));
        assertEquals(View.GONE, options.getVisibility());
        assertFalse(prefs.getBoolean("ALARMREMIND"));
        sw(activity, R.id.swRemind).setChecked(true);
        assertEquals(20, hourOf(Phone.alarm(app, 1013)));
        assertEquals(View.VISIBLE, options.getVisibility());
        // For the reminder, too, notification-only and the alarm switch stay opposite.
        sw(activity, R.id.swOnlyNotificationRemind).setChecked(true);
        assertFalse(sw(activity, R.id.swAlarmRemind).isChecked());
        assertTrue(prefs.getBoolean("ALARMREMINDISNOTIFICATION"));
    }

    @Test
    public void reminderTimeIsPickedSavedAndSet() {
        MainActivity activity = open();
        assertEquals("20:00", text(activity, R.id.tvTime));
        activity.findViewById(R.id.llSelectTime).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 7:05 shows zero-padded as 07:05 but is stored unpadded as 7:5. The alarm repeats every
        // 24 h, which is 86,400,000 ms.
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("07:05", text(activity, R.id.tvTime));
        assertEquals("7:5", prefs.getString("ALARMREMINDTIME"));
        ScheduledAlarm alarm = Phone.alarm(app, 1013);
        assertEquals(7, hourOf(alarm));
        assertEquals(24 * 60 * 60 * 1000L, alarm.interval);
    }

    /**
     * Reads the trigger time's hour in the default time zone.
     */
    private int hourOf(ScheduledAlarm alarm) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alarm.triggerAtTime);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    @Test
    public void storeLinksFallBackToTheWeb() {
        MainActivity activity = open();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.vn.zenvavio")), new android.content.pm.ResolveInfo());
        // checkActivities makes startActivity throw for an intent no activity resolves, so each
        // link can start only after a resolver for it is registered.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.llReviewApp).performClick();
        assertEquals("market://details?id=com.vn.zenvavio", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Sample Publisher")), new android.content.pm.ResolveInfo());
        activity.findViewById(R.id.llOtherApp).performClick();
        assertEquals("http://play.google.com/store/search?q=pub:Sample Publisher", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backEndsTheApp() {
        MainActivity activity = open();
        // Back must end the process with status 0 as well as finish the activity.
        assertEquals(Integer.valueOf(0), Phone.exitStatus(activity::onBackPressed));
        assertTrue(activity.isFinishing());
    }
}

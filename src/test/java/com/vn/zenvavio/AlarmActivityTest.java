/*
 * Robolectric tests for AlarmActivity. The ISFULL extra chooses the text and pin icon. The screen
 * rings through APMedia, and Back is ignored. The stop button finishes the activity, ends the
 * process and schedules MainActivity to open again. Plugging or unplugging the charger closes the
 * screen. Every test builds the activity through ring, which takes it to the resumed state and
 * drains the main looper before anything is asserted.
 */
package com.vn.zenvavio;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The alarm screen, and the charger's plug and unplug. */
@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the alarm screen for one ISFULL value and takes it through create, start and resume.
     */
    private ActivityController<AlarmActivity> ring(int isFull) {
        // Pauses the shadow choreographer before the activity exists, so frame callbacks do not
        // fire while the looper is idled.
        ShadowChoreographer.setPaused(true);
        ActivityController<AlarmActivity> controller = Robolectric.buildActivity(AlarmActivity.class,
                new Intent(app, AlarmActivity.class).putExtra("ISFULL", isFull)).setup();
        // Runs the work the activity posted during setup, so the sound and labels are in place
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void alarmScreenRingsUntilStopThenRelaunchesTheApp() {
        ActivityController<AlarmActivity> controller = ring(0);
        AlarmActivity alarm = controller.get();
        assertEquals(app.getString(R.string.des1), ((TextView) alarm.findViewById(R.id.tvDes)).getText().toString());
        assertEquals(R.drawable.ic_pin_full, shadowOf(((ImageView) alarm.findViewById(R.id.ivPinIcon)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, alarm.findViewById(R.id.adView).getVisibility());
        // The player in APMedia's shared instance is the one the screen started. Its data source
        // matches the path half of the default SOUND setting, so the screen plays the saved sound.
        assertTrue(APMedia.getInstance(app).mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(app, Uri.parse("content://media/internal/audio/media/1")), shadowOf(APMedia.getInstance(app).mediaPlayer).getDataSource());

        // Back must not dismiss the alarm; the activity keeps running.
        alarm.onBackPressed();
        assertFalse(alarm.isFinishing());

        alarm.findViewById(R.id.tvStopAlarm).performClick();
        assertTrue(alarm.isFinishing());
        // Tearing the finished activity down must end the process with status 0, and by then the
        // player has been released and nulled.
        assertEquals(Integer.valueOf(0), Phone.exitStatus(() -> controller.pause().stop().destroy()));
        assertNull(APMedia.getInstance(app).mediaPlayer);
        // After exit, the alarm registered under 223344 carries an intent for MainActivity, which
        // reopens the app.
        Intent relaunch = shadowOf(Phone.alarm(app, 223344).operation).getSavedIntent();
        assertEquals(new ComponentName(app, MainActivity.class), relaunch.getComponent());
    }

    @Test
    public void stopWorksWithASoundWithoutPath() {
        // A SOUND value with no '|' separator has no path part, and stopping must still finish the
        // activity.
        new MySharedPreferences(app, "BATTERRYPROTECT").setString("SOUND", "Bell");
        AlarmActivity alarm = ring(0).get();
        alarm.findViewById(R.id.tvStopAlarm).performClick();
        assertTrue(alarm.isFinishing());
    }

    @Test
    public void textAndIconFollowIsFull() {
        // Index isFull - 1 maps 1 to des2 with ic_pin_low, and 2 to des3 with ic_pin.
        int[] texts = {R.string.des2, R.string.des3};
        int[] icons = {R.drawable.ic_pin_low, R.drawable.ic_pin};
        for (int isFull = 1; isFull <= 2; isFull++) {
            AlarmActivity alarm = ring(isFull).get();
            assertEquals(app.getString(texts[isFull - 1]), ((TextView) alarm.findViewById(R.id.tvDes)).getText().toString());
            assertEquals(icons[isFull - 1], shadowOf(((ImageView) alarm.findViewById(R.id.ivPinIcon)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void pluggingClosesTheAlarmAndOpensTheMainScreen() {
        AlarmActivity alarm = ring(1).get();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // idleFor moves the looper clock one second ahead, so a finish or relaunch that the
        // broadcast posted with a delay also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(alarm.isFinishing());
        assertEquals(new ComponentName(app, MainActivity.class), shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void unpluggingRefreshesTheMainScreenAndClosesTheAlarm() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The level is set to 55 with plug 0 before unplugging, so the main screen's refresh must
        // read Not charging.
        Phone.battery(app, 55, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Not charging", ((TextView) main.findViewById(R.id.tvCharging)).getText().toString());

        AlarmActivity alarm = ring(0).get();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        // The alarm screen also closes on unplug, after the same one-second wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(alarm.isFinishing());
    }
}

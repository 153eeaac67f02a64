/*
 * Robolectric tests of the receiver that BatterySevice registers. Each battery change set through
 * Phone.battery must be saved as PERCENTCURRENT and refresh MainActivity and notification 21. When
 * a threshold is reached, it must raise the full or low alert, and a repeated level raises
 * nothing. Before each test the service is created and started and the main looper is drained, so
 * the receiver is in place. An alert is either a started AlarmActivity, with ISFULL 0 for full and
 * 1 for low, or, when the alarm switch is off, a notification counted by its text.
 */
package com.vn.zenvavio;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.BatteryManager.BATTERY_PLUGGED_AC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** BatterySevice's BatteryLevelReceiver: level saved, screens refreshed, full and low alerts. */
@RunWith(RobolectricTestRunner.class)
public class BatteryWatchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MySharedPreferences prefs = new MySharedPreferences(app, "BATTERRYPROTECT");

    @Before
    public void watch() {
        Robolectric.buildService(BatterySevice.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the reading and drains the main looper, so the receiver has handled it before the
     * asserts.
     */
    private void battery(int level, int plugged) {
        Phone.battery(app, level, plugged);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void expectAlarmScreen(int isFull) {
        // getNextStartedActivity removes the entry it returns, so each alert is checked once and a
        // later null means nothing new started.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, AlarmActivity.class), started.getComponent());
        assertEquals(isFull, started.getIntExtra("ISFULL", -1));
    }

    /**
     * Counts the posted notifications whose text equals the given string resource, which keeps
     * alerts apart from the percent notification.
     */
    private int notifications(int text) {
        int count = 0;
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            count += app.getString(text).equals(n.extras.getString(Notification.EXTRA_TEXT)) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void levelChangesAreSavedShownAndAlerted() {
        // 76 is the starting reading, saved once the service has registered.
        assertEquals("76", prefs.getString("PERCENTCURRENT"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 100 on AC reaches the default 100% full threshold, so the full alarm screen opens and
        // the notification text follows the level.
        battery(100, BATTERY_PLUGGED_AC);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100", prefs.getString("PERCENTCURRENT"));
        assertEquals(100, ((ArcProgress) main.findViewById(R.id.arc_progress)).getProgress());
        assertEquals("Battery 100%", shadowOf((NotificationManager) app.getSystemService(NotificationManager.class))
                .getNotification(21).extras.getString(Notification.EXTRA_TEXT));
        expectAlarmScreen(0);
        // Dropping to 20 while unplugged reaches the default 20% low threshold.
        battery(20, 0);
        expectAlarmScreen(1);
    }

    @Test
    public void fullAlertNeedsTheThresholdChargingAndAChange() {
        // Thresholds are stored as text with a percent sign, the form the settings list writes.
        prefs.setString("PERCENTFULLNOTI", "90%");
        // 89 is below 90. 95 is above it but unplugged. 90 on AC fires, and a second 90 is no
        // change, so it stays silent.
        battery(89, BATTERY_PLUGGED_AC);
        assertNull(shadowOf(app).getNextStartedActivity());
        battery(95, 0);
        assertNull(shadowOf(app).getNextStartedActivity());
        battery(90, BATTERY_PLUGGED_AC);
        expectAlarmScreen(0);
        battery(90, BATTERY_PLUGGED_AC);
        assertNull(shadowOf(app).getNextStartedActivity());
        // With NOTIFICATIONPINFULL off, the full alert is off entirely.
        prefs.setBoolean("NOTIFICATIONPINFULL", false);
        battery(91, BATTERY_PLUGGED_AC);
        assertNull(shadowOf(app).getNextStartedActivity());
        prefs.setBoolean("NOTIFICATIONPINFULL", true);
        // With the alert on but its alarm switch off, only a notification is posted, and exactly
        // one, from the 92 reading.
        prefs.setBoolean("ALARMNOTIFICATIONPINFULL", false);
        battery(92, BATTERY_PLUGGED_AC);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, notifications(R.string.batteryalarmsfull));
    }

    @Test
    public void lowAlertNeedsTheThresholdUnpluggedAndAChange() {
        // 21 is above 20. 19 is below it but plugged in. 20 unplugged fires, and a repeated 20
        // stays silent.
        battery(21, 0);
        assertNull(shadowOf(app).getNextStartedActivity());
        battery(19, BATTERY_PLUGGED_AC);
        assertNull(shadowOf(app).getNextStartedActivity());
        battery(20, 0);
        expectAlarmScreen(1);
        battery(20, 0);
        assertNull(shadowOf(app).getNextStartedActivity());
        // With NOTIFICATIONPINLOW off, 18 raises nothing.
        prefs.setBoolean("NOTIFICATIONPINLOW", false);
        battery(18, 0);
        assertNull(shadowOf(app).getNextStartedActivity());
        prefs.setBoolean("NOTIFICATIONPINLOW", true);
        // With the low alarm switch off, 17 gives exactly one low notification and no screen.
        prefs.setBoolean("ALARMNOTIFICATIONPINLOW", false);
        battery(17, 0);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, notifications(R.string.lowbatteryalarm));
    }

    @Test
    public void aThresholdThatIsNotANumberRaisesNothing() {
        // A threshold that is not a number must not stop the receiver: the level is still saved,
        // but no alert of either kind appears.
        prefs.setString("PERCENTFULLNOTI", "full");
        battery(100, BATTERY_PLUGGED_AC);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("100", prefs.getString("PERCENTCURRENT"));
        assertTrue(notifications(R.string.batteryalarmsfull) == 0);
    }
}

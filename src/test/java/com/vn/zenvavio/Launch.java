/*
 * Starts the app under Robolectric. It resolves the package's launcher activity from the manifest
 * and builds it through to resumed. It prints the battery level, the main screen's labels and the
 * text of the percent notification to standard output. Last, it draws the window into
 * target/screen.png.
 */
package com.vn.zenvavio;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the phone (Phone) opens the app's launcher activity, as a tap on its icon does, and
 * shows what the main screen holds. mvn test -Dtest=Launch [-Dlevel=.. -Dplugged=.. -Dvoltage=..
 * -Dtemperature=.. -Dhealth=..]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Loads whatever class the manifest names; asSubclass fails at once if it is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the work the activity posted while starting, so the labels and the notification are
        // filled before they are read.
        shadowOf(activity.getMainLooper()).idle();

        System.out.println("Level:       " + ((ArcProgress) activity.findViewById(R.id.arc_progress)).getProgress() + "%");
        for (int id : new int[]{R.id.tvCharging, R.id.tvTemperature, R.id.tvVoltage, R.id.tvHealth, R.id.tvPercentFull, R.id.tvPercentLow, R.id.tvSoundFull, R.id.tvTime}) {
            // The label is the view's resource entry name with its first two characters dropped,
            // padded to 12 columns; tvVoltage prints as Voltage:.
            System.out.printf("%-12s %s%n", context.getResources().getResourceEntryName(id).substring(2) + ":", ((TextView) activity.findViewById(id)).getText());
        }
        // Notification 21 is the battery-percent notification the main screen posts.
        Notification percent = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(21);
        System.out.println("Notification: " + percent.extras.getCharSequence(Notification.EXTRA_TEXT));

        View screen = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes drawing yield real pixels. The bitmap takes the size that
        // setup gave the decor view.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so a target directory must
        // exist there or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot:  target/screen.png");
    }
}

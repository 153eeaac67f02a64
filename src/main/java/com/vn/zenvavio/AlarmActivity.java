/*
 * Full-screen alarm shown when the battery hits the full or low threshold or when the daily
 * reminder fires; the ISFULL extra picks which. onCreate loads a banner ad, sets the icon and
 * text, starts a looping animation and plays the sound stored in SOUND. The stop button finishes
 * the activity. onDestroy then releases the ad and the sound, schedules a relaunch of the launcher
 * activity and ends the process.
 */
package com.vn.zenvavio;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AlarmActivity extends BaseActivity {
    /**
     * Assigned in onCreate, so the lifecycle callbacks check for null first.
     */
    private AdView mAdView;

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_alarm);
            mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // The view is switched to VISIBLE only after an ad arrives, so a failed load leaves it
            // as the layout declares it.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
            // Callers send 0 for full battery, 1 for low battery and 2 for the daily reminder. A
            // missing extra defaults to 0 and shows the full-battery screen, and any value other
            // than 0 or 1 takes the reminder branch.
            int isFull = getIntent().getIntExtra("ISFULL", 0);
            ImageView ivPinIcon = (ImageView) findViewById(R.id.ivPinIcon);
            TextView tvDes = (TextView) findViewById(R.id.tvDes);
            // 1000 ms per run and 1000 repeats keep the icon shaking for roughly 1000 seconds.
            YoYo.with(Techniques.Tada).duration(1000).repeat(1000).playOn(ivPinIcon);
            if (isFull == 0) {
                ivPinIcon.setImageResource(R.drawable.ic_pin_full);
                tvDes.setText(getResources().getString(R.string.des1));
            } else if (isFull == 1) {
                ivPinIcon.setImageResource(R.drawable.ic_pin_low);
                tvDes.setText(getResources().getString(R.string.des2));
            } else {
                ivPinIcon.setImageResource(R.drawable.ic_pin);
                tvDes.setText(getResources().getString(R.string.des3));
            }
            findViewById(R.id.tvStopAlarm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivityAlarm();
                }
            });
            // SOUND is stored as "name|path", and index 1 is the path given to the player. A value
            // that splits into fewer than two parts throws here; the stop button above still works.
            String sound = UtilsMe.stringSplit(mySharedPreferences.getString("SOUND"), "|")[1];
            // APMedia.play here is paired with APMedia.killMediaPlayer in onDestroy.
            APMedia.getInstance(this);
            APMedia.play(this, sound);

        } catch (Exception e) {
            // One catch covers every step, so an error part way through skips the later steps
            // while the activity stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is disabled while the alarm is showing
    }

    /**
     * Public so PowerConnectionReceiver can close the alarm through ContextCommont.curentActivity.
     */
    public void finishActivityAlarm() {
        try {
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Schedules the launch intent for 100 ms from now and then ends the process, so the app comes
     * back from its launcher activity. If c, the package manager or the launch intent is null,
     * nothing is scheduled and the process keeps running.
     */
    public void doRestart(Context c) {
        if (c != null) {
            try {
                //fetch the packagemanager so we can get the default launch activity
                PackageManager pm = c.getPackageManager();
                if (pm != null) {
                    Intent mStartActivity = pm.getLaunchIntentForPackage(c.getPackageName());
                    if (mStartActivity != null) {
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // FLAG_CANCEL_CURRENT with this fixed request code replaces a relaunch
                        // that is still pending.
                        int mPendingIntentId = 223344;
                        PendingIntent mPendingIntent = PendingIntent
                                .getActivity(c, mPendingIntentId, mStartActivity,
                                        PendingIntent.FLAG_CANCEL_CURRENT);
                        AlarmManager mgr = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                        //kill the application, the alarm relaunches it
                        System.exit(0);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Runs on every destroy, including after the stop button, so each dismissal ends in a restart.
     * The ad and sound are released before doRestart because System.exit there stops everything
     * after it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Destroy the AdView.
            if (mAdView != null) {
                mAdView.destroy();
            }
            APMedia.killMediaPlayer();
            doRestart(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

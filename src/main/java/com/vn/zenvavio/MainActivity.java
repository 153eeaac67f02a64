/*
 * Runs the app's main screen with two tabs: one shows live battery level, charging source,
 * temperature, voltage and health, and the other edits alert and reminder settings. Every setting
 * is read from and written straight to the inherited mySharedPreferences store under fixed string
 * keys, and the static fields of ContextCommont hold the last battery reading. onCreate builds the
 * battery views before the settings views, then starts BatterySevice. onResume reads the battery
 * through getBatteryInfo, which fills those static fields, and only then applies the
 * display-percent setting, so that setting shows a fresh level. A picked audio file comes back
 * through onActivityResult with request code 20.
 */
package com.vn.zenvavio;

import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.kyleduo.switchbutton.SwitchButton;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Every view field is filled from the layout in onCreate, so the other methods assume onCreate has
 * already run before they touch any of them.
 */
public class MainActivity extends BaseActivity {

    /**
     * llTabBattery and llTabSetting are the clickable tab headers; layout_battery and
     * layout_setting are the two page bodies, of which refeshTab hides both before one is shown
     * again.
     */
    private LinearLayout llTabBattery, llTabSetting, layout_battery, layout_setting;

    //Ads
    private AdView mAdView;
    /**
     * Thin indicator views under each tab header; the selected tab's indicator is colorWhite and
     * the other is colorPrimaryDark.
     */
    private View vTabBattery, vTabSetting;
    /**
     * The "only notification" and "alarm" switches in the low, full and remind groups are kept as
     * opposite pairs: turning one on turns its partner off and writes both states to preferences.
     */
    private SwitchButton swOnOff, swOnlyNotificationFull, swDisplayPercent, swOnOffLow, swOnlyNotificationLow, swAlarmLow,
            swAlarmFull, swRemind, swOnlyNotificationRemind, swAlarmRemind;
    /**
     * Rows that open pickers for the full-charge sound, the low and full thresholds and the
     * reminder time; llHaveRemind holds the reminder options and is shown only while swRemind is
     * on.
     */
    private LinearLayout llSoundFull, llAlarmFull, llPercentLow, llPercentFull, llHaveRemind, llSelectTime;
    /**
     * Show the saved threshold texts, the display name from the SOUND preference and the reminder
     * time as formatted by ContextCommont.displayTime.
     */
    private TextView tvPercentLow, tvPercentFull, tvSoundFull, tvTime;
    // Battery info views
    private ArcProgress arc_progress;
    /**
     * Filled by setProcess from a BatteryEntity; tvVoltage shows volts to one decimal and
     * tvTemperature whole degrees Celsius.
     */
    private TextView tvCharging, tvVoltage, tvHealth, tvTemperature;
    /**
     * Visible only while the battery entity reports it is charging, independent of the plug-type
     * text in tvCharging.
     */
    private LinearLayout llHaveCharging;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, otherwise every lookup
        // returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // add AD MOB
        mAdView = (AdView) findViewById(R.id.adView);
        // The banner is asked for an ad right away; the listener is added after loadAd, which
        // works because loading finishes asynchronously later.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Only onAdLoaded is overridden, so on a failed load the banner simply keeps its layout
        // visibility.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Show the banner only once an ad has loaded.
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        //set ad interstitials
        AdmobRequest.displayInterstitialAd(this);

        // Battery views are bound first so that onResume, which runs after onCreate, can draw into
        // arc_progress and the text views; the settings views must also exist before onResume
        // touches swDisplayPercent.
        initViewBattery();
        initTab();
        initViewSetting();

        // The service is started on every creation of the activity; repeated startService calls
        // reach the same running service instead of making a new one.
        startService(new Intent(this, BatterySevice.class));
    }

    public void initViewSetting() {
        // One try block wraps all settings setup, so an exception in any step is printed and every
        // step after it is skipped, leaving later views without listeners.
        try {
            //Reviews
            findViewById(R.id.llReviewApp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The market scheme opens the store app on this app's own page, found by
                    // package name.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store screen out of this app's back stack, and
                    // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // When no app handles the market scheme, the same page is opened as a web
                        // address in a browser instead.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }
            });

            //Other app Play
            findViewById(R.id.llOtherApp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same launch pattern as the review row, but it searches the store by
                    // publisher name instead of opening one app.
                    Uri uri = Uri.parse("market://search?q=pub:Sample Publisher");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/search?q=pub:Sample Publisher")));
                    }
                }
            });

            //Onlynotification Full Pin
            swOnlyNotificationFull = (SwitchButton) findViewById(R.id.swOnlyNotificationFull);
            swOnlyNotificationLow = (SwitchButton) findViewById(R.id.swOnlyNotificationLow);

            //Display Percent
            swDisplayPercent = (SwitchButton) findViewById(R.id.swDisplayPercent);
            // This listener is attached before onResume calls setChecked, so restoring the saved
            // value in onResume can fire it too, which just writes the same value back and shows
            // or hides the percent.
            swDisplayPercent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mySharedPreferences.setBoolean("ISSHOWPERCENT", isChecked);
                    // The value just stored is read back, so the branch always follows isChecked;
                    // showPercent uses the level last saved by getBatteryInfo.
                    if (mySharedPreferences.getBoolean("ISSHOWPERCENT") == true) {
                        ContextCommont.showPercent(MainActivity.this, ContextCommont.batteryLevel);
                    } else {
                        ContextCommont.cancelPercent(MainActivity.this);
                    }
                }
            });

            //Alarm Pin Low
            swAlarmLow = (SwitchButton) findViewById(R.id.swAlarmLow);
            llPercentLow = (LinearLayout) findViewById(R.id.llPercentLow);
            llPercentFull = (LinearLayout) findViewById(R.id.llPercentFull);
            tvPercentLow = (TextView) findViewById(R.id.tvPercentLow);
            tvPercentFull = (TextView) findViewById(R.id.tvPercentFull);
            // Threshold texts are shown exactly as stored; the stored value is the picked item's
            // text, not a number.
            String percentLow = mySharedPreferences.getString("PERCENTLOWNOTI");
            String percentFull = mySharedPreferences.getString("PERCENTFULLNOTI");
            tvPercentFull.setText(percentFull);
            tvPercentLow.setText(percentLow);
            llPercentFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ArrayList<String> listString = new ArrayList<String>();
                        String[] arrayFull = MainActivity.this.getResources().getStringArray(R.array.percent_number);
                        // The saved text is matched against the resource array to preselect it;
                        // with no match the dialog starts on index 0, and with duplicates the last
                        // match wins.
                        String currentPercent = mySharedPreferences.getString("PERCENTFULLNOTI");
                        int position = 0;
                        for (int i = 0; i < arrayFull.length; i++) {
                            listString.add(arrayFull[i]);
                            if (currentPercent.equals(arrayFull[i])) {
                                position = i;
                            }
                        }
                        new MaterialDialog.Builder(MainActivity.this)
                                .title(MainActivity.this.getResources().getString(R.string.baterypercent))
                                .items(listString)
                                .itemsCallbackSingleChoice(position, new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        // The item text is saved and shown at once, without
                                        // waiting for the positive button.
                                        mySharedPreferences.setString("PERCENTFULLNOTI", text.toString());
                                        tvPercentFull.setText(text.toString());
                                        // Returning true lets the radio selection stand in the
                                        // dialog.
                                        return true;
                                    }
                                })
                                .positiveText(MainActivity.this.getResources().getString(R.string.choice))
                                .show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            llPercentLow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ArrayList<String> listString = new ArrayList<String>();
                        // Same flow as the full threshold, but it reads the low-threshold array
                        // and the PERCENTLOWNOTI key.
                        String[] arrayLow = MainActivity.this.getResources().getStringArray(R.array.percent_number_low);
                        String currentPercent = mySharedPreferences.getString("PERCENTLOWNOTI");
                        int position = 0;
                        for (int i = 0; i < arrayLow.length; i++) {
                            listString.add(arrayLow[i]);
                            if (currentPercent.equals(arrayLow[i])) {
                                position = i;
                            }
                        }
                        new MaterialDialog.Builder(MainActivity.this)
                                .title(MainActivity.this.getResources().getString(R.string.baterypercent))
                                .items(listString)
                                .itemsCallbackSingleChoice(position, new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        mySharedPreferences.setString("PERCENTLOWNOTI", text.toString());
                                        tvPercentLow.setText(text.toString());
                                        return true;
                                    }
                                })
                                .positiveText(MainActivity.this.getResources().getString(R.string.choice))
                                .show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Saved states are applied before the listeners below are attached, so restoring them
            // writes nothing back to preferences.
            boolean isAlarmLow = mySharedPreferences.getBoolean("ALARMNOTIFICATIONPINLOW");
            swAlarmLow.setChecked(isAlarmLow);

            boolean isNotiLow = mySharedPreferences.getBoolean("ONLYNOTIFICATIONPINLOW");
            swOnlyNotificationLow.setChecked(isNotiLow);

            // Sets this key, writes the opposite to the alarm key and flips the partner switch;
            // the partner's listener then sets this switch to the value it already has, so the
            // exchange stops there.
            swOnlyNotificationLow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mySharedPreferences.setBoolean("ONLYNOTIFICATIONPINLOW", isChecked);
                    mySharedPreferences.setBoolean("ALARMNOTIFICATIONPINLOW", !isChecked);
                    swAlarmLow.setChecked(!isChecked);
                }
            });

            // Mirror of the listener above; either switch is the single place where the low-alert
            // mode changes.
            swAlarmLow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mySharedPreferences.setBoolean("ONLYNOTIFICATIONPINLOW", !isChecked);
                    mySharedPreferences.setBoolean("ALARMNOTIFICATIONPINLOW", isChecked);
                    swOnlyNotificationLow.setChecked(!isChecked);
                }
            });

            //Action Alarm DialogFull
            swAlarmFull = (SwitchButton) findViewById(R.id.swAlarmFull);
            llAlarmFull = (LinearLayout) findViewById(R.id.llAlarmFull);
            llSoundFull = (LinearLayout) findViewById(R.id.llSoundFull);
            tvSoundFull = (TextView) findViewById(R.id.tvSoundFull);
            // SOUND is stored as "name|path", so the first part is the display name; for example
            // "Bell|/sdcard/bell.mp3" shows "Bell".
            tvSoundFull.setText(UtilsMe.stringSplit(mySharedPreferences.getString("SOUND"), "|")[0]);

            // Both full-charge keys are read and applied separately here, so if preferences ever
            // held both true or both false, the switches show that until one is toggled.
            boolean onlyNotifyPinFull = mySharedPreferences.getBoolean("ONLYNOTIFICATIONPINFULL");
            swOnlyNotificationFull.setChecked(onlyNotifyPinFull);
            boolean alarmNotifyPinFull = mySharedPreferences.getBoolean("ALARMNOTIFICATIONPINFULL");
            swAlarmFull.setChecked(alarmNotifyPinFull);

            // Same opposite-pair rule as the low group, written as an explicit if/else: alarm on
            // forces notification-only off, and alarm off forces it on.
            swAlarmFull.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mySharedPreferences.setBoolean("ALARMNOTIFICATIONPINFULL", isChecked);
                    if (isChecked == true) {
                        mySharedPreferences.setBoolean("ONLYNOTIFICATIONPINFULL", false);
                        swOnlyNotificationFull.setChecked(false);
                    } else {
                        mySharedPreferences.setBoolean("ONLYNOTIFICATIONPINFULL", true);
                        swOnlyNotificationFull.setChecked(true);
                    }
                }
            });

            // Partner listener for the full group; it sets the alarm key and switch to the
            // opposite of isChecked.
            swOnlyNotificationFull.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mySharedPreferences.setBoolean("ONLYNOTIFICATIONPINFULL", isChecked);
                    if (isChecked == true) {
                        mySharedPreferences.setBoolean("ALARMNOTIFICATIONPINFULL", false);
                        swAlarmFull.setChecked(false);
                    } else {
                        mySharedPreferences.setBoolean("ALARMNOTIFICATIONPINFULL", true);
                        swAlarmFull.setChecked(true);
                    }
                }
            });

            // Opens a sound list in which each tap plays the sound and saves it at once; the
            // positive button stops playback and closes, and the neutral button opens a file
            // picker instead.
            llSoundFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ArrayList<String> stringSelect = new ArrayList<String>();
                        // Starts at -1 so no item is preselected when the saved name matches none
                        // of ContextCommont.listSound.
                        int position = -1;
                        for (int i = 0; i < ContextCommont.listSound.size(); i++) {
                            stringSelect.add(ContextCommont.listSound.get(i).getName());
                            // The saved SOUND value is parsed once per loop pass; the match is by
                            // display name only, so two sounds with the same name resolve to the
                            // later one.
                            if (UtilsMe.stringSplit(mySharedPreferences.getString("SOUND"), "|")[0].equals(ContextCommont.listSound.get(i).getName())) {
                                position = i;
                            }
                        }
                        // autoDismiss(false) keeps the dialog open after a tap so several sounds
                        // can be previewed, and alwaysCallSingleChoiceCallback makes the
                        // single-choice callback run on every tap rather than only on confirm.
                        new MaterialDialog.Builder(MainActivity.this)
                                .title(MainActivity.this.getResources().getString(R.string.selectsoundalarm))
                                .items(stringSelect)
                                .alwaysCallSingleChoiceCallback()
                                .canceledOnTouchOutside(false)
                                .cancelable(false)
                                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Playback is stopped before leaving for the picker; the
                                        // picked file comes back to onActivityResult under request
                                        // code 20.
                                        dialog.dismiss();
                                        APMedia.getInstance(MainActivity.this);
                                        APMedia.killMediaPlayer();
                                        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                        pickIntent.setType("audio/*");
                                        startActivityForResult(pickIntent, 20);
                                    }
                                })
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // APMedia.getInstance is called before each static APMedia
                                        // call, here before stopping the preview.
                                        APMedia.getInstance(MainActivity.this);
                                        APMedia.killMediaPlayer();
                                        dialog.dismiss();
                                    }
                                })
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View v, int which, CharSequence text) {

                                    }
                                })
                                .autoDismiss(false)
                                .itemsCallbackSingleChoice(position, new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View v, int which, CharSequence text) {
                                        // The tapped index indexes ContextCommont.listSound
                                        // directly, so the list must not change while the dialog
                                        // is open.
                                        Log.d("SOUND", ContextCommont.listSound.get(which).getName() + ": " + ContextCommont.listSound.get(which).getPath());
                                        APMedia.getInstance(MainActivity.this);
                                        APMedia.play(MainActivity.this, ContextCommont.listSound.get(which).getPath());
                                        String nameSound = ContextCommont.listSound.get(which).getName();
                                        tvSoundFull.setText(nameSound);
                                        String pathSound = ContextCommont.listSound.get(which).getPath();
                                        // Saved in the same "name|path" form that the display code
                                        // and the matching loop split on "|".
                                        mySharedPreferences.setString("SOUND", nameSound + "|" + pathSound);
                                        return true;
                                    }
                                })
                                .positiveText(MainActivity.this.getResources().getString(R.string.choice))
                                .neutralText(MainActivity.this.getResources().getString(R.string.choose_other))
                                .show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            // Remind battery
            swRemind = (SwitchButton) findViewById(R.id.swRemind);
            swOnlyNotificationRemind = (SwitchButton) findViewById(R.id.swOnlyNotificationRemind);
            swAlarmRemind = (SwitchButton) findViewById(R.id.swAlarmRemind);
            llHaveRemind = (LinearLayout) findViewById(R.id.llHaveRemind);
            // ALARMREMIND turns the daily reminder on or off; ALARMREMINDISNOTIFICATION chooses
            // between notification-only and alarm.
            boolean isRemind = mySharedPreferences.getBoolean("ALARMREMIND");
            boolean isRemindNotification = mySharedPreferences.getBoolean("ALARMREMINDISNOTIFICATION");
            // Exactly one switch of the remind pair is set on start, and both are set before their
            // listeners exist, so this restore writes nothing.
            if (isRemindNotification) {
                swAlarmRemind.setChecked(false);
                swOnlyNotificationRemind.setChecked(true);
            } else {
                swAlarmRemind.setChecked(true);
                swOnlyNotificationRemind.setChecked(false);
            }

            // Unlike the low and full pairs, the remind pair writes a single key, and each switch
            // derives it from its own state.
            swOnlyNotificationRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mySharedPreferences.setBoolean("ALARMREMINDISNOTIFICATION", isChecked);
                    swAlarmRemind.setChecked(!isChecked);
                }
            });

            swAlarmRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mySharedPreferences.setBoolean("ALARMREMINDISNOTIFICATION", !isChecked);
                    swOnlyNotificationRemind.setChecked(!isChecked);
                }
            });

            // Set before the listener below is attached, so restoring the switch neither
            // reschedules nor cancels the alarm.
            swRemind.setChecked(isRemind);
            if (isRemind) {
                llHaveRemind.setVisibility(View.VISIBLE);
            } else {
                llHaveRemind.setVisibility(View.GONE);
            }

            swRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mySharedPreferences.setBoolean("ALARMREMIND", isChecked);
                    if (isChecked) {
                        llHaveRemind.setVisibility(View.VISIBLE);
                        // ALARMREMINDTIME holds "hour:minute" in 24-hour form, for example
                        // "21:30", which becomes hour 21 and minute 30.
                        String[] time = UtilsMe.stringSplit(mySharedPreferences.getString("ALARMREMINDTIME"), ":");
                        // 1013 is the alarm id passed to both startAlarm and stopAlarm, so
                        // scheduling and cancelling act on the same reminder alarm.
                        ContextCommont.startAlarm(MainActivity.this, 1013, Integer.parseInt(time[0]), Integer.parseInt(time[1]));
                    } else {
                        llHaveRemind.setVisibility(View.GONE);
                        // Cancelling uses the same id 1013 as every startAlarm call in this class.
                        ContextCommont.stopAlarm(MainActivity.this, 1013);
                    }
                }
            });

            llSelectTime = (LinearLayout) findViewById(R.id.llSelectTime);
            tvTime = (TextView) findViewById(R.id.tvTime);

            // The stored time is parsed here at every creation, so a value without a colon or with
            // non-numeric parts throws and ends the settings setup.
            String[] time = UtilsMe.stringSplit(mySharedPreferences.getString("ALARMREMINDTIME"), ":");
            tvTime.setText(ContextCommont.displayTime(Integer.parseInt(time[0]), Integer.parseInt(time[1])));
            llSelectTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens at the current clock time, not at the stored reminder time.
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);
                    // The final flag passed to TimePickerDialog selects 24-hour mode, so
                    // selectedHour runs from 0 to 23.
                    final TimePickerDialog mTimePicker = new TimePickerDialog(MainActivity.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            tvTime.setText(ContextCommont.displayTime(selectedHour, selectedMinute));
                            // Numbers are joined without zero padding, so 7:05 is stored as "7:5",
                            // which still parses back to 7 and 5.
                            mySharedPreferences.setString("ALARMREMINDTIME", selectedHour + ":" + selectedMinute);
                            // Setting a time reschedules the alarm under id 1013 even when
                            // swRemind is off.
                            ContextCommont.startAlarm(MainActivity.this, 1013, selectedHour, selectedMinute);
                        }
                    }, hour, minute, true);
                    mTimePicker.setTitle(getResources().getString(R.string.selecttime));
                    mTimePicker.show();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Each tab click first resets both tabs through refeshTab, then highlights its own indicator
     * and shows its own page, so exactly one page is visible after any click.
     */
    public void initTab() {
        llTabBattery = (LinearLayout) findViewById(R.id.llTabBattery);
        layout_battery = (LinearLayout) findViewById(R.id.layout_battery);
        layout_setting = (LinearLayout) findViewById(R.id.layout_setting);
        vTabBattery = findViewById(R.id.vTabBattery);
        vTabSetting = findViewById(R.id.vTabSetting);
        llTabSetting = (LinearLayout) findViewById(R.id.llTabSetting);

        llTabBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must run before the highlight below, since it repaints both indicators and hides
                // both pages.
                refeshTab();
                vTabBattery.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                layout_battery.setVisibility(View.VISIBLE);
            }
        });

        llTabSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refeshTab();
                vTabSetting.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                layout_setting.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Puts both tabs into the unselected state; callers then select one of them.
     */
    public void refeshTab() {
        vTabBattery.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        vTabSetting.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        layout_battery.setVisibility(View.GONE);
        layout_setting.setVisibility(View.GONE);
    }


    /**
     * Binds the battery views and the two master alert switches; values are drawn later by
     * setProcess.
     */
    public void initViewBattery() {
        try {
            boolean isNotification = mySharedPreferences.getBoolean("NOTIFICATIONPINFULL");
            boolean isNotificationLow = mySharedPreferences.getBoolean("NOTIFICATIONPINLOW");
            //Notification
            swOnOff = (SwitchButton) findViewById(R.id.swOnOff);
            swOnOffLow = (SwitchButton) findViewById(R.id.swOnOffLow);
            // Applied before the listeners are attached, so restoring these switches writes
            // nothing back.
            swOnOffLow.setChecked(isNotificationLow);
            swOnOff.setChecked(isNotification);

            // Each master switch only stores its flag under its own key.
            swOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mySharedPreferences.setBoolean("NOTIFICATIONPINFULL", isChecked);
                }
            });

            swOnOffLow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mySharedPreferences.setBoolean("NOTIFICATIONPINLOW", isChecked);
                }
            });

            //View Battery
            arc_progress = (ArcProgress) findViewById(R.id.arc_progress);
            tvCharging = (TextView) findViewById(R.id.tvCharging);
            tvTemperature = (TextView) findViewById(R.id.tvTemperature);
            tvVoltage = (TextView) findViewById(R.id.tvVoltage);
            tvHealth = (TextView) findViewById(R.id.tvHealth);
            llHaveCharging = (LinearLayout) findViewById(R.id.llHaveCharging);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Resolves a content Uri to a file path through the DATA column; it returns null when the
     * query gives no cursor and "" when any step throws.
     */
    private String _getRealPathFromURI(Context context, Uri contentUri) {
        String path = null;
        try {
            String[] proj = {MediaStore.Audio.Media.DATA};
            // The Uri is queried for one projected column, the media file path.
            Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor != null) {
                try {
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                    // The result of moveToFirst is not checked; with an empty cursor the getString
                    // below throws and the catch returns "".
                    cursor.moveToFirst();
                    path = cursor.getString(column_index);
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string is not treated as missing by onActivityResult, which checks only for
            // null and then queries with "".
            path = "";
        }
        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 20) {
                // The picked audio is resolved to a path, then its title is looked up by that
                // path. If there is no path or no row matches, nothing is saved and the previous
                // sound stays.
                Uri audio = data.getData();
                String pathSound = _getRealPathFromURI(this, audio);
                if (pathSound == null) return;
                // Looks up the track title in external audio media by exact file path; the empty
                // sort order adds no ordering.
                Cursor c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns.TITLE}, MediaStore.Audio.Media.DATA + " = ?",
                        new String[]{pathSound}, "");
                if (c == null) return;
                // Every matching row overwrites the name, so with several rows the last one is
                // saved; with none, nothing changes.
                while (c.moveToNext()) {
                    String nameSound = c.getString(c.getColumnIndex(MediaStore.MediaColumns.TITLE));
                    tvSoundFull.setText(nameSound);
                    mySharedPreferences.setString("SOUND", nameSound + "|" + pathSound);
                }
                c.close();
            }
        }
    }

    /**
     * Reads the battery once, stores the entity and its level in ContextCommont's static fields
     * for other code to reuse, and redraws the battery views.
     */
    public void getBatteryInfo() {
        ContextCommont.batteryEntity = ContextCommont.getBatteryPercentage(this);
        ContextCommont.batteryLevel = ContextCommont.batteryEntity.getLevel();
        setProcess(ContextCommont.batteryEntity);
    }


    /**
     * After normal back handling finishes the activity, System.exit(0) also ends the whole
     * process.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        System.exit(0);
    }


    /**
     * Redraws every battery view from one entity; the work is posted with runOnUiThread so callers
     * on any thread can use it, and a null entity changes nothing.
     */
    public void setProcess(final BatteryEntity batteryEntity) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (batteryEntity != null) {
                        // The arc shows the level value as is, so it expects a level from 0 to
                        // 100.
                        arc_progress.setProgress(batteryEntity.getLevel());
                        // Any plug type other than AC, USB and wireless counts as not charging.
                        if (batteryEntity.getPlugged() == BatteryManager.BATTERY_PLUGGED_AC) {
                            tvCharging.setText(getResources().getString(R.string.charging) + " (AC)");
                        } else if (batteryEntity.getPlugged() == BatteryManager.BATTERY_PLUGGED_USB) {
                            tvCharging.setText(getResources().getString(R.string.charging) + " (USB)");
                        } else if (batteryEntity.getPlugged() == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                            tvCharging.setText(getResources().getString(R.string.charging) + " (Wireless)");
                        } else {
                            tvCharging.setText(getResources().getString(R.string.notchargin));
                        }
                        if (batteryEntity.isCharging()) {
                            llHaveCharging.setVisibility(View.VISIBLE);
                        } else {
                            llHaveCharging.setVisibility(View.GONE);
                        }
                        // Divides the temperature by 10 to turn tenths of a degree into degrees,
                        // then adds the degree sign and "C".
                        tvTemperature.setText(batteryEntity.getTemperature() / 10 + Character.toString((char) 0x00B0) + "C");

                        // Converts millivolts to volts, e.g. 4200 becomes 4.2. The format keeps a
                        // dot in every locale, since Double.valueOf reads no other separator.
                        double volt = batteryEntity.getVoltage() * 0.001;
                        DecimalFormat newFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
                        double oneDecimalVolt = Double.valueOf(newFormat.format(volt));

                        // Double's text form always has a decimal, so 4000 mV, formatted as "4" by
                        // the pattern, is shown as "4.0 volt".
                        tvVoltage.setText(oneDecimalVolt + " volt");
                        // Each known health constant has its own text; any other value, including
                        // unknown, falls to the same text as unspecified failure.
                        switch (batteryEntity.getHealth()) {
                            case BatteryManager.BATTERY_HEALTH_COLD:
                                tvHealth.setText(getResources().getString(R.string.battery_health_cold));
                                break;
                            case BatteryManager.BATTERY_HEALTH_DEAD:
                                tvHealth.setText(getResources().getString(R.string.battery_health_dead));
                                break;
                            case BatteryManager.BATTERY_HEALTH_GOOD:
                                tvHealth.setText(getResources().getString(R.string.battery_health_good));
                                break;
                            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                                tvHealth.setText(getResources().getString(R.string.battery_health_overheat));
                                break;
                            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                                tvHealth.setText(getResources().getString(R.string.battery_health_over_voltage));
                                break;
                            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                                tvHealth.setText(getResources().getString(R.string.battery_health_unspecified_failure));
                                break;
                            default:
                                tvHealth.setText(getResources().getString(R.string.battery_health_unspecified_failure));
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AD MOB
        if (mAdView != null) {
            // Releases the banner's resources when the activity is destroyed; mAdView is null only
            // if the layout had no adView.
            mAdView.destroy();
        }
    }


    @Override
    protected void onResume() {
        // Runs after onCreate and on every return to the screen, so the battery display and
        // percent setting refresh each time.
        super.onResume();
        //Ads
        if (mAdView != null) {
            mAdView.resume();
        }
        // Must come before showPercent below, which uses the batteryLevel this call stores.
        getBatteryInfo();
        // Setting the switch can fire its listener, which shows or cancels the percent on its own;
        // the check below shows it once more.
        swDisplayPercent.setChecked(mySharedPreferences.getBoolean("ISSHOWPERCENT"));
        if (mySharedPreferences.getBoolean("ISSHOWPERCENT") == true) {
            ContextCommont.showPercent(this, ContextCommont.batteryLevel);
        }
    }
}

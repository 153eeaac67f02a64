/*
 * Started service that keeps a BatteryLevelReceiver registered while it runs and asks the system
 * to restart it if it is killed.
 */
package com.vn.zenvavio;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * Registers a BatteryLevelReceiver on the first start, because ACTION_BATTERY_CHANGED is delivered
 * only to receivers registered at runtime. It is unregistered when the service is destroyed.
 */
public class BatterySevice extends Service {
    /**
     * Stays null until onStartCommand registers a receiver; the null check there stops a second
     * registration when the service is started again.
     */
    private BatteryLevelReceiver batteryStatusReceiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        BatteryLevelReceiver batteryStatusReceiver = new BatteryLevelReceiver();
        registerReceiver(batteryStatusReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (batteryStatusReceiver == null) {
            batteryStatusReceiver = new BatteryLevelReceiver();
            registerReceiver(batteryStatusReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
        // START_STICKY asks the system to recreate the service after it is killed. The new
        // instance's onStartCommand then registers a fresh receiver.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (batteryStatusReceiver != null) {
            unregisterReceiver(batteryStatusReceiver);
        }
        // After unregistering, the stop is announced with a "battery.RestartService" broadcast.
        Intent intentone = new Intent("battery.RestartService");
        sendBroadcast(intentone);
    }
}

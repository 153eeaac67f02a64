/*
 * Immutable holder for one battery reading: the constructor sets it once and the getters return
 * it. It converts nothing, so each unit is whatever the caller passed.
 */
package com.vn.zenvavio;

/**
 * One reading of the battery: level in percent, plug type, voltage in mV, temperature in tenths
 * of a degree and health, as BatteryManager gives them.
 */
public class BatteryEntity {
    private int level;
    private int plugged;
    private boolean isCharging;
    private int voltage;
    private int temperature;
    private int health;

    /**
     * voltage, temperature and health are all int, so a call that swaps two of them still compiles
     * and nothing here notices.
     */
    public BatteryEntity(int level, int plugged, boolean isCharging, int voltage, int temperature, int health) {
        this.level = level;
        this.plugged = plugged;
        this.isCharging = isCharging;
        this.voltage = voltage;
        this.temperature = temperature;
        this.health = health;
    }

    public int getLevel() {
        return level;
    }

    public int getPlugged() {
        return plugged;
    }

    public boolean isCharging() {
        return isCharging;
    }

    public int getVoltage() {
        return voltage;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getHealth() {
        return health;
    }
}

package net.tornetro.sdk.config;

import android.hardware.SensorManager;

import net.tornetro.sdk.utils.Clock;
import net.tornetro.sdk.utils.DeviceInfo;

public class DeviceStatusCollector {
    SensorResults sensorResults;
    SensorManager sensorManager;
    DeviceInfo deviceInfo;
    Clock clock;
    DeviceStatusPrefs deviceStatusPrefs;
}

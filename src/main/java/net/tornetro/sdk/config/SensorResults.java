package net.tornetro.sdk.config;

public class SensorResults {
    DeviceStatusPrefs deviceStatusPrefs;
}

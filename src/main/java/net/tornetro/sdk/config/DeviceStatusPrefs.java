package net.tornetro.sdk.config;

public class DeviceStatusPrefs {
}

/*
 * Pairs the Android PowerManager with a DeviceInfo in package-visible fields.
 */
package net.tornetro.sdk.utils;

import android.os.PowerManager;

public class DeviceStatus {
    PowerManager powerManager;
    DeviceInfo deviceInfo;
}

/*
 * Reports facts about the device; only the Android API level is read, straight from
 * Build.VERSION.SDK_INT.
 */
package net.tornetro.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

public class DeviceInfo {
    Context context;
    PowerManager powerManager;

    /** The device's Android API level. */
    public int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }
}

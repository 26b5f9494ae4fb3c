package net.tornetro.sdk.config;

import java.util.UUID;

import net.tornetro.sdk.utils.DeviceInfo;
import net.tornetro.sdk.utils.Prefs;

/**
 * Keeps the id the SDK made for this device.
 */
public class DeviceInfoStore {
    DeviceInfo deviceInfo;
    Prefs prefs;

    /** Made once and kept in Prefs. */
    public synchronized String getDeviceId() {
        String id = prefs.getString("device_id");
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.putString("device_id", id);
        }
        return id;
    }
}

package net.tornetro.sdk.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import net.tornetro.sdk.config.SdkInfo;
import net.tornetro.sdk.utils.DeviceInfo;
import net.tornetro.sdk.utils.PermissionsTester;

/**
 * Rates the device's network link.
 */
public class NetworkStats {
    TelephonyManager telephonyManager;
    WifiManager wifiManager;
    ConnectivityManager connectivityManager;
    PermissionsTester permissionsTester;
    NetworkScoreParams networkScoreParams;
    DeviceInfo deviceInfo;
    SdkInfo sdkInfo;

    /**
     * 0 with no connected network, else 1 to 100 for the active link's signal: the Wi-Fi level,
     * else the mobile one.
     */
    @SuppressWarnings("deprecation")
    public int getScore() {
        NetworkInfo active = connectivityManager.getActiveNetworkInfo();
        if (active == null || !active.isConnected()) return 0;
        int level;
        if (active.getType() == ConnectivityManager.TYPE_WIFI) {
            level = WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 101);
        } else {
            SignalStrength signal = telephonyManager.getSignalStrength();
            level = signal == null ? 0 : signal.getLevel() * 25;
        }
        return Math.max(1, Math.min(100, level));
    }
}

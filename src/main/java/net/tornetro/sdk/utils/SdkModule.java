/*
 * Stores the application Context derived from the host's Context and hands it out, along with
 * system services looked up through it on each call. Nothing else is kept, so each provide method
 * asks the Context afresh.
 */
package net.tornetro.sdk.utils;

import android.content.Context;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

/**
 * What the SDK takes from its host: the app's Context and the system services reached through it.
 */
public class SdkModule {
    private final Context context;

    public SdkModule(Context context) {
        // The application Context is stored rather than the one passed in, so the stored Context
        // lasts as long as the app, not as long as an Activity given here.
        this.context = context.getApplicationContext();
    }

    public Context provideContext() {
        return context;
    }

    public PowerManager providePowerManager() {
        return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    public TelephonyManager provideTelephonyManager() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public SensorManager provideSensorManager() {
        return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public WifiManager provideWifiManager() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public ConnectivityManager provideConnectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}

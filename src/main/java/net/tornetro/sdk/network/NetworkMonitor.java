package net.tornetro.sdk.network;

import android.content.Context;

import net.tornetro.sdk.config.CachePolicy;
import net.tornetro.sdk.config.SdkInfo;
import net.tornetro.sdk.utils.Clock;
import net.tornetro.sdk.utils.Prefs;

public class NetworkMonitor {
    public NetworkMonitor(Context context, Prefs prefs, Clock clock, CachePolicy policy, SdkInfo sdkInfo) {
    }
}

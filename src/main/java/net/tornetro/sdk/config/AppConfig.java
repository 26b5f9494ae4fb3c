/*
 * Holds eight package-private fields that stay null after construction; the component's
 * ConfigInjector fills them each time its provider builds an AppConfig.
 */
package net.tornetro.sdk.config;

import android.content.Context;
import android.content.pm.PackageManager;

import net.tornetro.sdk.config.template.SystemParams;
import net.tornetro.sdk.network.TransmitScheduler;
import net.tornetro.sdk.utils.Prefs;

public class AppConfig {
    Context context;
    PackageManager packageManager;
    SdkInfo sdkInfo;
    SystemParams systemParams;
    Prefs prefs;
    CachePolicy policy;
    ServiceMap serviceMap;
    TransmitScheduler transmitScheduler;
}

package net.tornetro.sdk.network;

import net.tornetro.sdk.config.CachePolicy;
import net.tornetro.sdk.config.SdkInfo;
import net.tornetro.sdk.utils.Clock;
import net.tornetro.sdk.utils.PermissionsTester;

public class TransmitScheduler {
    SdkInfo sdkInfo;
    Clock clock;
    CachePolicy policy;
    PermissionsTester permissionsTester;
}

/*
 * Holds the services that the SDK's parts share as package-private fields, and the running SDK's
 * component in a static field. SdkApi.start sets both: it builds the component, then injects an
 * SdkApi instance.
 */
package net.tornetro.sdk.api;

import net.tornetro.sdk.config.AppConfig;
import net.tornetro.sdk.config.CachePolicy;
import net.tornetro.sdk.config.ClientServerTimeOffsetTracker;
import net.tornetro.sdk.config.PublisherInfo;
import net.tornetro.sdk.config.ReportSender;
import net.tornetro.sdk.config.SdkInfo;
import net.tornetro.sdk.config.ServiceMap;
import net.tornetro.sdk.config.template.SystemParams;
import net.tornetro.sdk.database.DatabaseManager;
import net.tornetro.sdk.network.NetworkMonitor;
import net.tornetro.sdk.network.NetworkScoreParams;
import net.tornetro.sdk.network.TransmitScheduler;
import net.tornetro.sdk.utils.DeviceInfo;
import net.tornetro.sdk.utils.FileLogger;
import net.tornetro.sdk.utils.threads.ThreadRunner;

/**
 * The SDK's base: the services every part shares, and the component of the running SDK.
 */
public class BaseSdkApi {
    /**
     * Static, so there is one per process: each SdkApi.start replaces it, and getComponent returns
     * null until the first start.
     */
    static SdkComponent component;

    /**
     * The constructor leaves these null. They are set when SdkApi.start passes the instance to the
     * component's inject, and start reads sdkInfo, serviceMap and policy right after that.
     */
    AppConfig appConfig;
    ServiceMap serviceMap;
    DatabaseManager databaseManager;
    PublisherInfo publisherInfo;
    ReportSender reportSender;
    ThreadRunner threads;
    SdkInfo sdkInfo;
    NetworkScoreParams networkScoreParams;
    CachePolicy policy;
    DeviceInfo deviceInfo;
    SystemParams systemParams;
    NetworkMonitor networkMonitor;
    TransmitScheduler transmitScheduler;
    FileLogger fileLogger;
    ClientServerTimeOffsetTracker clientServerTimeOffsetTracker;

    public BaseSdkApi() {
    }

    /** The component of the SDK last started; null before the start. */
    public static SdkComponent getComponent() {
        return component;
    }
}

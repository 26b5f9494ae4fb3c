package net.tornetro.sdk.config;

import net.tornetro.sdk.network.NetworkStats;
import net.tornetro.sdk.reports.Reporter;
import net.tornetro.sdk.utils.Clock;
import net.tornetro.sdk.utils.DeviceInfo;

public class ReportSender {
    Reporter reporter;
    NetworkStats networkStats;
    Clock clock;
    DeviceInfo deviceInfo;
    DeviceStatusReports deviceStatusReports;
}

/*
 * Fills the five dependency fields of a ReportSender: the reporter, network stats, clock, device
 * info and device status reports. The factory calls injectMembers after constructing a sender, and
 * injectMembers hands off to injectFields, which takes one value from each provider. The
 * constructor and create only record the providers, so resolution happens per injection rather
 * than up front.
 */
package net.tornetro.sdk.config;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.tornetro.sdk.reports.Reporter;
import net.tornetro.sdk.network.NetworkStats;
import net.tornetro.sdk.utils.Clock;
import net.tornetro.sdk.utils.DeviceInfo;

public final class ReportSenderMembersInjector implements MembersInjector<ReportSender> {
    /**
     * Each provider matches one field of ReportSender and is called every time a sender is
     * injected.
     */
    private final Provider<Reporter> reporterProvider;
    private final Provider<NetworkStats> networkStatsProvider;
    private final Provider<Clock> clockProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<DeviceStatusReports> deviceStatusReportsProvider;

    public ReportSenderMembersInjector(Provider<Reporter> reporterProvider,
                                       Provider<NetworkStats> networkStatsProvider,
                                       Provider<Clock> clockProvider,
                                       Provider<DeviceInfo> deviceInfoProvider,
                                       Provider<DeviceStatusReports> deviceStatusReportsProvider) {
        // These null checks only take effect when JVM assertions are enabled.
        assert reporterProvider != null;
        this.reporterProvider = reporterProvider;
        assert networkStatsProvider != null;
        this.networkStatsProvider = networkStatsProvider;
        assert clockProvider != null;
        this.clockProvider = clockProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
        assert deviceStatusReportsProvider != null;
        this.deviceStatusReportsProvider = deviceStatusReportsProvider;
    }

    public void injectFields(ReportSender instance) {
        // A null target throws before any provider runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assignment follows this order. If a provider fails partway, the fields already set stay
        // set and the later ones stay unset.
        instance.reporter = reporterProvider.get();
        instance.networkStats = networkStatsProvider.get();
        instance.clock = clockProvider.get();
        instance.deviceInfo = deviceInfoProvider.get();
        instance.deviceStatusReports = deviceStatusReportsProvider.get();
    }

    /**
     * Static entry point for the graph wiring. Its arguments are in the same order as the
     * constructor's, which it calls directly.
     */
    public static MembersInjector<ReportSender> create(Provider<Reporter> reporterProvider,
                                                       Provider<NetworkStats> networkStatsProvider,
                                                       Provider<Clock> clockProvider,
                                                       Provider<DeviceInfo> deviceInfoProvider,
                                                       Provider<DeviceStatusReports> deviceStatusReportsProvider) {
        return new ReportSenderMembersInjector(reporterProvider,
                networkStatsProvider,
                clockProvider,
                deviceInfoProvider,
                deviceStatusReportsProvider);
    }

    @Override
    public void injectMembers(ReportSender instance) {
        injectFields(instance);
    }
}

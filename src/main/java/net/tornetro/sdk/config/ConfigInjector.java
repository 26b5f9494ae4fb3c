/*
 * Fills the dependency fields of an already-created AppConfig from eight providers that are stored
 * at construction. injectMembers forwards to injectFields, which calls get() on each provider once
 * per injection and writes each result straight into the matching AppConfig field. The static
 * create method only wraps the constructor. Because the fields are written by direct access, those
 * AppConfig fields must stay visible to this package.
 */
package net.tornetro.sdk.config;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.tornetro.sdk.config.template.SystemParams;
import net.tornetro.sdk.network.TransmitScheduler;
import net.tornetro.sdk.utils.Prefs;

public final class ConfigInjector implements MembersInjector<AppConfig> {
    private final Provider<Context> contextProvider;

    private final Provider<PackageManager> packageManagerProvider;

    private final Provider<SdkInfo> sdkInfoProvider;

    private final Provider<SystemParams> systemParamsProvider;

    private final Provider<Prefs> prefsProvider;

    private final Provider<CachePolicy> policyProvider;

    private final Provider<ServiceMap> serviceMapProvider;

    private final Provider<TransmitScheduler> transmitSchedulerProvider;

    public ConfigInjector(
            Provider<Context> contextProvider,
            Provider<PackageManager> packageManagerProvider,
            Provider<SdkInfo> sdkInfoProvider,
            Provider<SystemParams> systemParamsProvider,
            Provider<Prefs> prefsProvider,
            Provider<CachePolicy> policyProvider,
            Provider<ServiceMap> serviceMapProvider,
            Provider<TransmitScheduler> transmitSchedulerProvider) {
        // These asserts check only when assertions are enabled; otherwise a null provider is
        // stored and fails later, with a NullPointerException on its first get() in injectFields.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert packageManagerProvider != null;
        this.packageManagerProvider = packageManagerProvider;
        assert sdkInfoProvider != null;
        this.sdkInfoProvider = sdkInfoProvider;
        assert systemParamsProvider != null;
        this.systemParamsProvider = systemParamsProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
        assert policyProvider != null;
        this.policyProvider = policyProvider;
        assert serviceMapProvider != null;
        this.serviceMapProvider = serviceMapProvider;
        assert transmitSchedulerProvider != null;
        this.transmitSchedulerProvider = transmitSchedulerProvider;
    }

    public void injectFields(AppConfig instance) {
        if (instance == null) {
            // Rejecting a null target up front gives a clear message instead of a failure on the
            // first field write.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A fresh get() runs on every injection, so whether two AppConfig objects share one
        // dependency object depends on each provider's scope, not on this class.
        instance.context = contextProvider.get();
        instance.packageManager = packageManagerProvider.get();
        instance.sdkInfo = sdkInfoProvider.get();
        instance.systemParams = systemParamsProvider.get();
        instance.prefs = prefsProvider.get();
        instance.policy = policyProvider.get();
        instance.serviceMap = serviceMapProvider.get();
        // Fields are set in this order; if one provider throws, the fields before it are already
        // assigned and the ones after it keep their previous values.
        instance.transmitScheduler = transmitSchedulerProvider.get();
    }

    /**
     * Returns a new injector on each call; nothing is cached between calls.
     */
    public static MembersInjector<AppConfig> create(
            Provider<Context> contextProvider,
            Provider<PackageManager> packageManagerProvider,
            Provider<SdkInfo> sdkInfoProvider,
            Provider<SystemParams> systemParamsProvider,
            Provider<Prefs> prefsProvider,
            Provider<CachePolicy> policyProvider,
            Provider<ServiceMap> serviceMapProvider,
            Provider<TransmitScheduler> transmitSchedulerProvider) {
        return new ConfigInjector(
            contextProvider,
            packageManagerProvider,
            sdkInfoProvider,
            systemParamsProvider,
            prefsProvider,
            policyProvider,
            serviceMapProvider,
            transmitSchedulerProvider);
    }

    @Override
    public void injectMembers(AppConfig instance) {
        // The MembersInjector contract method; all of the work happens in injectFields.
        injectFields(instance);
    }

}

/*
 * Sets the deviceInfo and prefs fields of a DeviceInfoStore from two providers. The factory calls
 * it after constructing the store. injectMembers delegates to injectFields, which does the actual
 * assignment.
 */
package net.tornetro.sdk.config;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.tornetro.sdk.utils.DeviceInfo;
import net.tornetro.sdk.utils.Prefs;

public final class DeviceInfoStoreMembersInjector implements MembersInjector<DeviceInfoStore> {
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<Prefs> prefsProvider;

    public DeviceInfoStoreMembersInjector(Provider<DeviceInfo> deviceInfoProvider, Provider<Prefs> prefsProvider) {
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
    }

    public void injectFields(DeviceInfoStore instance) {
        // A null target fails here, before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both providers are asked on every injection, so whether stores share a DeviceInfo or
        // Prefs depends entirely on what the providers return.
        instance.deviceInfo = deviceInfoProvider.get();
        instance.prefs = prefsProvider.get();
    }

    public static MembersInjector<DeviceInfoStore> create(Provider<DeviceInfo> deviceInfoProvider, Provider<Prefs> prefsProvider) {
        return new DeviceInfoStoreMembersInjector(deviceInfoProvider, prefsProvider);
    }

    @Override
    public void injectMembers(DeviceInfoStore instance) {
        injectFields(instance);
    }
}

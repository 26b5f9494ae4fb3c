/*
 * Supplies SensorResults with its DeviceStatusPrefs dependency. The factory calls injectMembers
 * after constructing the object, and injectMembers forwards to injectFields. The constructor and
 * the static create only store the provider.
 */
package net.tornetro.sdk.config;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the single deviceStatusPrefs field; a null instance throws NullPointerException
 * before the provider is called.
 */
public final class SensorResultsMembersInjector implements MembersInjector<SensorResults> {
    private final Provider<DeviceStatusPrefs> deviceStatusPrefsProvider;

    public SensorResultsMembersInjector(Provider<DeviceStatusPrefs> deviceStatusPrefsProvider) {
        // This check only fires when the JVM runs with assertions enabled.
        assert deviceStatusPrefsProvider != null;
        this.deviceStatusPrefsProvider = deviceStatusPrefsProvider;
    }

    public void injectFields(SensorResults instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked on every injection rather than once at construction.
        instance.deviceStatusPrefs = deviceStatusPrefsProvider.get();
    }

    public static MembersInjector<SensorResults> create(Provider<DeviceStatusPrefs> deviceStatusPrefsProvider) {
        return new SensorResultsMembersInjector(deviceStatusPrefsProvider);
    }

    @Override
    public void injectMembers(SensorResults instance) {
        injectFields(instance);
    }
}

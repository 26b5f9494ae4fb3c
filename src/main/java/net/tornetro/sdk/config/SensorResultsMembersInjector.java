package net.tornetro.sdk.config;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the single deviceStatusReportsPrefs field; a null instance throws NullPointerException
 * before the provider is called.
 */
public final class SensorResultsMembersInjector implements MembersInjector<SensorResults> {
    private final Provider<DeviceStatusPrefs> deviceStatusReportsPrefsProvider;

    public SensorResultsMembersInjector(Provider<DeviceStatusPrefs> deviceStatusReportsPrefsProvider) {
        assert deviceStatusReportsPrefsProvider != null;
        this.deviceStatusReportsPrefsProvider = deviceStatusReportsPrefsProvider;
    }

    public void injectFields(SensorResults instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The field is assigned directly, so it must stay visible within this package.
        instance.deviceStatusReportsPrefs = deviceStatusReportsPrefsProvider.get();
    }

    public static MembersInjector<SensorResults> create(Provider<DeviceStatusPrefs> deviceStatusReportsPrefsProvider) {
        return new SensorResultsMembersInjector(deviceStatusReportsPrefsProvider);
    }

    @Override
    public void injectMembers(SensorResults instance) {
        injectFields(instance);
    }
}

/*
 * Wires the five dependencies of a DeviceStatusCollector: sensor results, the Android
 * SensorManager, device info, clock and device-status prefs. The factory calls injectMembers right
 * after construction, and injectMembers delegates to injectFields, which pulls one value from each
 * provider. The constructor and the static create only store the providers, so nothing is resolved
 * until injection time.
 */
package net.tornetro.sdk.config;

import android.hardware.SensorManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.tornetro.sdk.utils.Clock;
import net.tornetro.sdk.utils.DeviceInfo;

public final class DeviceStatusCollectorMembersInjector
        implements MembersInjector<DeviceStatusCollector> {
    /**
     * There is one provider per injected field. They are kept for the life of this injector and
     * queried on every injection.
     */
    private final Provider<SensorResults> sensorResultsProvider;
    private final Provider<SensorManager> sensorManagerProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<Clock> clockProvider;
    private final Provider<DeviceStatusPrefs> deviceStatusPrefsProvider;

    public DeviceStatusCollectorMembersInjector(
            Provider<SensorResults> sensorResultsProvider,
            Provider<SensorManager> sensorManagerProvider,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<Clock> clockProvider,
            Provider<DeviceStatusPrefs> deviceStatusPrefsProvider) {
        // These asserts only fire with JVM assertions enabled.
        assert sensorResultsProvider != null;
        this.sensorResultsProvider = sensorResultsProvider;
        assert sensorManagerProvider != null;
        this.sensorManagerProvider = sensorManagerProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
        assert clockProvider != null;
        this.clockProvider = clockProvider;
        assert deviceStatusPrefsProvider != null;
        this.deviceStatusPrefsProvider = deviceStatusPrefsProvider;
    }

    public void injectFields(DeviceStatusCollector instance) {
        // A null target throws before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned in this order. If a provider throws, the fields assigned before it
        // keep their values and the later fields stay unset.
        instance.sensorResults = sensorResultsProvider.get();
        instance.sensorManager = sensorManagerProvider.get();
        instance.deviceInfo = deviceInfoProvider.get();
        instance.clock = clockProvider.get();
        instance.deviceStatusPrefs = deviceStatusPrefsProvider.get();
    }

    public static MembersInjector<DeviceStatusCollector> create(
            Provider<SensorResults> sensorResultsProvider,
            Provider<SensorManager> sensorManagerProvider,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<Clock> clockProvider,
            Provider<DeviceStatusPrefs> deviceStatusPrefsProvider) {
        return new DeviceStatusCollectorMembersInjector(sensorResultsProvider, sensorManagerProvider, deviceInfoProvider, clockProvider, deviceStatusPrefsProvider);
    }

    @Override
    public void injectMembers(DeviceStatusCollector instance) {
        injectFields(instance);
    }
}

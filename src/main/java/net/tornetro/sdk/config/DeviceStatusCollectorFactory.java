/*
 * Creates DeviceStatusCollector objects. get builds one with the no-argument constructor and runs
 * the stored members injector on it before returning it, so a collector is never handed out with
 * its dependency fields still unset.
 */
package net.tornetro.sdk.config;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DeviceStatusCollectorFactory implements Factory<DeviceStatusCollector> {
    private final MembersInjector<DeviceStatusCollector> membersInjector;

    public DeviceStatusCollectorFactory(MembersInjector<DeviceStatusCollector> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public DeviceStatusCollector createInstance() {
        DeviceStatusCollector instance = new DeviceStatusCollector();
        this.membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<DeviceStatusCollector> create(
            MembersInjector<DeviceStatusCollector> membersInjector) {
        return new DeviceStatusCollectorFactory(membersInjector);
    }

    /**
     * Every call yields a distinct, newly injected collector, because this class holds no
     * instance.
     */
    @Override
    public DeviceStatusCollector get() {
        return createInstance();
    }
}

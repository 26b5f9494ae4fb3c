/*
 * Hands out DeviceInfoStore objects. get builds each one with the no-argument constructor and then
 * passes it to the stored members injector, so its fields are set before it is returned.
 */
package net.tornetro.sdk.config;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DeviceInfoStoreFactory implements Factory<DeviceInfoStore> {
    private final MembersInjector<DeviceInfoStore> membersInjector;

    public DeviceInfoStoreFactory(MembersInjector<DeviceInfoStore> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public DeviceInfoStore createInstance() {
        DeviceInfoStore instance = new DeviceInfoStore();
        this.membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<DeviceInfoStore> create(
            MembersInjector<DeviceInfoStore> membersInjector) {
        return new DeviceInfoStoreFactory(membersInjector);
    }

    /**
     * Each call produces a new, freshly injected store, because nothing is cached here.
     */
    @Override
    public DeviceInfoStore get() {
        return createInstance();
    }
}

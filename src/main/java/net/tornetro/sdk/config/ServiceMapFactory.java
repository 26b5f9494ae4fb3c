/*
 * Hands out ServiceMap objects. get builds one with the no-argument constructor and runs the
 * stored members injector on it, which fills both the superclass fields and ServiceMap's own
 * fields.
 */
package net.tornetro.sdk.config;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ServiceMapFactory implements Factory<ServiceMap> {
    private final MembersInjector<ServiceMap> membersInjector;

    public ServiceMapFactory(MembersInjector<ServiceMap> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public ServiceMap createInstance() {
        ServiceMap instance = new ServiceMap();
        this.membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ServiceMap> create(
            MembersInjector<ServiceMap> membersInjector) {
        return new ServiceMapFactory(membersInjector);
    }

    /**
     * Each call builds and injects a new map, because this class caches nothing.
     */
    @Override
    public ServiceMap get() {
        return createInstance();
    }
}

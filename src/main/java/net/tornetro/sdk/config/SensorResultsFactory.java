/*
 * Supplies SensorResults objects. get constructs one with the no-argument constructor and passes
 * it to the stored members injector, so it is returned with its field already set.
 */
package net.tornetro.sdk.config;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SensorResultsFactory implements Factory<SensorResults> {
    private final MembersInjector<SensorResults> membersInjector;

    public SensorResultsFactory(MembersInjector<SensorResults> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public SensorResults createInstance() {
        SensorResults instance = new SensorResults();
        this.membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<SensorResults> create(
            MembersInjector<SensorResults> membersInjector) {
        return new SensorResultsFactory(membersInjector);
    }

    /**
     * Each call returns a distinct, freshly injected instance.
     */
    @Override
    public SensorResults get() {
        return createInstance();
    }
}

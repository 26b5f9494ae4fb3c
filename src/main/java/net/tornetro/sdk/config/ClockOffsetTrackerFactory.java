/*
 * Builds ClientServerTimeOffsetTracker objects for the dependency graph. The no-argument
 * constructor creates the object and the injector passed in at construction then fills its fields,
 * so a caller only ever receives an instance that has already been injected.
 */
package net.tornetro.sdk.config;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ClockOffsetTrackerFactory implements Factory<ClientServerTimeOffsetTracker> {
    private final MembersInjector<ClientServerTimeOffsetTracker> membersInjector;

    public ClockOffsetTrackerFactory(
            MembersInjector<ClientServerTimeOffsetTracker> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public ClientServerTimeOffsetTracker createInstance() {
        ClientServerTimeOffsetTracker instance = new ClientServerTimeOffsetTracker();
        this.membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ClientServerTimeOffsetTracker> create(
            MembersInjector<ClientServerTimeOffsetTracker> membersInjector) {
        return new ClockOffsetTrackerFactory(membersInjector);
    }

    /**
     * Each call builds and injects a new tracker, because createInstance keeps no reference to
     * earlier results.
     */
    @Override
    public ClientServerTimeOffsetTracker get() {
        return createInstance();
    }
}

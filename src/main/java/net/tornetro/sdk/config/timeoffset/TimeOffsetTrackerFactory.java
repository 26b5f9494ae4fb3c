/*
 * Enum singleton factory whose get() constructs a new ClientServerTimeOffsetTracker on each call;
 * the enum instance itself holds no state.
 */
package net.tornetro.sdk.config.timeoffset;

import dagger.internal.Factory;

import net.tornetro.sdk.config.ClientServerTimeOffsetTracker;

public enum TimeOffsetTrackerFactory implements Factory<ClientServerTimeOffsetTracker> {
    INSTANCE;


    public ClientServerTimeOffsetTracker createInstance() {
        return new ClientServerTimeOffsetTracker();
    }

    public static Factory<ClientServerTimeOffsetTracker> provide() {
        return INSTANCE;
    }

    @Override
    public ClientServerTimeOffsetTracker get() {
        return createInstance();
    }

}

/*
 * Fills the clock and prefs fields of a ClientServerTimeOffsetTracker from two providers. The
 * factory calls it right after construction. The constructor and create only capture the
 * providers, and injectMembers forwards to injectFields.
 */
package net.tornetro.sdk.config;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.tornetro.sdk.utils.Clock;
import net.tornetro.sdk.utils.Prefs;

public final class ClockOffsetTrackerMembersInjector
        implements MembersInjector<ClientServerTimeOffsetTracker> {
    private final Provider<Clock> clockProvider;
    private final Provider<Prefs> prefsProvider;

    public ClockOffsetTrackerMembersInjector(
            Provider<Clock> clockProvider, Provider<Prefs> prefsProvider) {
        // These assert checks run only when the JVM has assertions enabled.
        assert clockProvider != null;
        this.clockProvider = clockProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
    }

    public void injectFields(ClientServerTimeOffsetTracker instance) {
        // A null target throws before either provider is called, so no dependency is requested for
        // it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.clock = clockProvider.get();
        instance.prefs = prefsProvider.get();
    }

    public static MembersInjector<ClientServerTimeOffsetTracker> create(
            Provider<Clock> clockProvider, Provider<Prefs> prefsProvider) {
        return new ClockOffsetTrackerMembersInjector(clockProvider, prefsProvider);
    }

    @Override
    public void injectMembers(ClientServerTimeOffsetTracker instance) {
        injectFields(instance);
    }
}

/*
 * Sets the policy and timeOffsetTracker fields of a Preloader from two providers, calling each
 * provider once per injection. create wraps the constructor, and injectMembers forwards to
 * injectFields.
 */
package net.tornetro.sdk.preload;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.tornetro.sdk.config.CachePolicy;
import net.tornetro.sdk.config.ClientServerTimeOffsetTracker;

public final class PreloaderInjector implements MembersInjector<Preloader> {
    private final Provider<CachePolicy> policyProvider;

    private final Provider<ClientServerTimeOffsetTracker> timeOffsetTrackerProvider;

    public PreloaderInjector(
            Provider<CachePolicy> policyProvider,
            Provider<ClientServerTimeOffsetTracker> clientServerTimeOffsetTrackerProvider) {
        // Asserts check only when assertions are enabled; otherwise a null provider fails later,
        // on its get().
        assert policyProvider != null;
        this.policyProvider = policyProvider;
        assert clientServerTimeOffsetTrackerProvider != null;
        this.timeOffsetTrackerProvider = clientServerTimeOffsetTrackerProvider;
    }

    public void injectFields(Preloader instance) {
        if (instance == null) {
            // A null target is rejected before any provider is called.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.policy = policyProvider.get();
        // Setting these fields does not register the policy listener; Preloader.registerListener
        // still has to be called afterwards.
        instance.timeOffsetTracker = timeOffsetTrackerProvider.get();
    }

    public static MembersInjector<Preloader> create(
            Provider<CachePolicy> policyProvider,
            Provider<ClientServerTimeOffsetTracker> clientServerTimeOffsetTrackerProvider) {
        return new PreloaderInjector(policyProvider, clientServerTimeOffsetTrackerProvider);
    }

    @Override
    public void injectMembers(Preloader instance) {
        injectFields(instance);
    }

}

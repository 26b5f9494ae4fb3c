/*
 * Assigns a ProxyServer's cacheNetworkCombiner and cache fields from two providers each time
 * injectMembers is called. Each provider's get() runs once per injection. create is a static
 * wrapper around the constructor.
 */
package net.tornetro.sdk.proxy;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.tornetro.sdk.cache.Cache;
import net.tornetro.sdk.fetch.CacheNetworkCombiner;

public final class ProxyInjector implements MembersInjector<ProxyServer> {
    private final Provider<CacheNetworkCombiner> cacheNetworkCombinerProvider;

    private final Provider<Cache> cacheProvider;

    public ProxyInjector(
            Provider<CacheNetworkCombiner> cacheNetworkCombinerProvider,
            Provider<Cache> cacheProvider) {
        // Asserts check only when assertions are enabled; otherwise a null provider is stored and
        // fails later, on its get().
        assert cacheNetworkCombinerProvider != null;
        this.cacheNetworkCombinerProvider = cacheNetworkCombinerProvider;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
    }

    public void injectFields(ProxyServer instance) {
        // A null target is rejected before either provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.cacheNetworkCombiner = cacheNetworkCombinerProvider.get();
        instance.cache = cacheProvider.get();
    }

    public static MembersInjector<ProxyServer> create(
            Provider<CacheNetworkCombiner> cacheNetworkCombinerProvider,
            Provider<Cache> cacheProvider) {
        return new ProxyInjector(cacheNetworkCombinerProvider, cacheProvider);
    }

    @Override
    public void injectMembers(ProxyServer instance) {
        injectFields(instance);
    }

}

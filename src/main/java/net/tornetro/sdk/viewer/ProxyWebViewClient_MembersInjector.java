/*
 * Fills the injectable fields of a ProxyWebViewClient. It first runs the injector it was given for
 * the WebViewClient supertype on the same instance, then assigns the cache-network combiner, proxy
 * server and cache, each taken from its provider at injection time. The four collaborators are
 * held so that one injector can serve many instances.
 */
package net.tornetro.sdk.viewer;

import android.webkit.WebViewClient;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.tornetro.sdk.cache.Cache;
import net.tornetro.sdk.fetch.CacheNetworkCombiner;
import net.tornetro.sdk.proxy.ProxyServer;

public final class ProxyWebViewClient_MembersInjector
    implements MembersInjector<ProxyWebViewClient> {
  private final MembersInjector<WebViewClient> supertypeInjector;
  private final Provider<CacheNetworkCombiner> cacheNetworkCombinerProvider;
  private final Provider<ProxyServer> proxyServerProvider;
  private final Provider<Cache> cacheProvider;

  public ProxyWebViewClient_MembersInjector(
      MembersInjector<WebViewClient> supertypeInjector,
      Provider<CacheNetworkCombiner> cacheNetworkCombinerProvider,
      Provider<ProxyServer> proxyServerProvider,
      Provider<Cache> cacheProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later with a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert cacheNetworkCombinerProvider != null;
    this.cacheNetworkCombinerProvider = cacheNetworkCombinerProvider;
    assert proxyServerProvider != null;
    this.proxyServerProvider = proxyServerProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public void injectMembers(ProxyWebViewClient instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs the supertype injector first, so any WebViewClient-level members are set before the
    // subclass fields are assigned.
    supertypeInjector.injectMembers(instance);
    instance.cacheNetworkCombiner = cacheNetworkCombinerProvider.get();
    instance.proxyServer = proxyServerProvider.get();
    instance.cache = cacheProvider.get();
  }

  public static MembersInjector<ProxyWebViewClient> create(
      MembersInjector<WebViewClient> supertypeInjector,
      Provider<CacheNetworkCombiner> cacheNetworkCombinerProvider,
      Provider<ProxyServer> proxyServerProvider,
      Provider<Cache> cacheProvider) {  
      return new ProxyWebViewClient_MembersInjector(supertypeInjector, cacheNetworkCombinerProvider, proxyServerProvider, cacheProvider);
  }
}

/*
 * Sets a WebViewConverter's tornetroWebViewClient field to the Provider of ProxyWebViewClient
 * given at construction. The static create method is a shorthand for the constructor.
 */
package net.tornetro.sdk.viewer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewConverter_MembersInjector implements MembersInjector<WebViewConverter> {
  private final Provider<ProxyWebViewClient> tornetroWebViewClientProvider;

  public WebViewConverter_MembersInjector(Provider<ProxyWebViewClient> tornetroWebViewClientProvider) {
    assert tornetroWebViewClientProvider != null;
    this.tornetroWebViewClientProvider = tornetroWebViewClientProvider;
  }

  @Override
  public void injectMembers(WebViewConverter instance) {
    // A null target throws before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself is injected, so each tenserifyWebview call asks it for a client.
    instance.tornetroWebViewClient = tornetroWebViewClientProvider;
  }

  public static MembersInjector<WebViewConverter> create(
      Provider<ProxyWebViewClient> tornetroWebViewClientProvider) {
    return new WebViewConverter_MembersInjector(tornetroWebViewClientProvider);
  }
}

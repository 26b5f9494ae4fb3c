/*
 * Sets the context and webViewConverter fields of a ViewerTabKeeper, calling get() on each of its
 * two providers once per injectMembers call. Unlike the proxy client injector, it has no supertype
 * step.
 */
package net.tornetro.sdk.viewer;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewerTabKeeper_MembersInjector
    implements MembersInjector<ViewerTabKeeper> {
  private final Provider<Context> contextProvider;
  private final Provider<WebViewConverter> webViewConverterProvider;

  public ViewerTabKeeper_MembersInjector(
      Provider<Context> contextProvider,
      Provider<WebViewConverter> webViewConverterProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert webViewConverterProvider != null;
    this.webViewConverterProvider = webViewConverterProvider;
  }

  @Override
  public void injectMembers(ViewerTabKeeper instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call assigns the provider's current value, so injecting the same keeper twice
    // overwrites both fields.
    instance.context = contextProvider.get();
    instance.webViewConverter = webViewConverterProvider.get();
  }

  public static MembersInjector<ViewerTabKeeper> create(
      Provider<Context> contextProvider,
      Provider<WebViewConverter> webViewConverterProvider) {  
      return new ViewerTabKeeper_MembersInjector(contextProvider, webViewConverterProvider);
  }
}

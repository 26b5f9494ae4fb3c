/*
 * Builds a new TokenStore on each get(), passing it a Prefs fetched from the provider at that
 * moment.
 */
package net.tornetro.sdk.utils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenStoreFactory implements Factory<TokenStore> {
  private final Provider<Prefs> prefsProvider;

  public TokenStoreFactory(Provider<Prefs> prefsProvider) {
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public TokenStore get() {
    return new TokenStore(prefsProvider.get());
  }

  public static Factory<TokenStore> create(Provider<Prefs> prefsProvider) {
    return new TokenStoreFactory(prefsProvider);
  }
}

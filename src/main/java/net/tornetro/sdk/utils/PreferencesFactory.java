/*
 * Builds a Prefs by passing a Context from the provider to its constructor, then lets the members
 * injector set any remaining fields before returning. A new Prefs is made on each get(). Because
 * the Context goes in through the constructor, it is already in place when the injected fields are
 * assigned.
 */
package net.tornetro.sdk.utils;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesFactory implements Factory<Prefs> {
  private final MembersInjector<Prefs> membersInjector;

  private final Provider<Context> contextProvider;

  public PreferencesFactory(
      MembersInjector<Prefs> membersInjector, Provider<Context> contextProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Prefs get() {
    Prefs instance = new Prefs(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<Prefs> create(
      MembersInjector<Prefs> membersInjector, Provider<Context> contextProvider) {
    return new PreferencesFactory(membersInjector, contextProvider);
  }
}

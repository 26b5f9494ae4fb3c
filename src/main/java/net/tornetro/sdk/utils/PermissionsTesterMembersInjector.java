/*
 * Sets the Context field of a PermissionsTester from a provider; its cache-miss permission checks
 * depend on that field. A null target throws a NullPointerException, and each call fetches the
 * Context from the provider again.
 */
package net.tornetro.sdk.utils;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PermissionsTesterMembersInjector implements MembersInjector<PermissionsTester> {
  private final Provider<Context> contextProvider;

  public PermissionsTesterMembersInjector(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(PermissionsTester instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
  }

  public static MembersInjector<PermissionsTester> create(Provider<Context> contextProvider) {
    return new PermissionsTesterMembersInjector(contextProvider);
  }
}

/*
 * Assigns a Clock, a CachePolicy and a Logger, in that order, to the matching fields of an
 * existing FileLogger, fetching each from its provider on every call. A null target throws a
 * NullPointerException before any provider is asked, and none of the fetched objects is kept by
 * this injector.
 */
package net.tornetro.sdk.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.tornetro.sdk.config.CachePolicy;

public final class SyncSchedulerMembersInjector implements MembersInjector<FileLogger> {
  private final Provider<Clock> clockProvider;

  private final Provider<CachePolicy> policyProvider;

  private final Provider<Logger> loggerProvider;

  public SyncSchedulerMembersInjector(
      Provider<Clock> clockProvider,
      Provider<CachePolicy> policyProvider,
      Provider<Logger> loggerProvider) {
    assert clockProvider != null;
    this.clockProvider = clockProvider;
    assert policyProvider != null;
    this.policyProvider = policyProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public void injectMembers(FileLogger instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written directly, so FileLogger must keep them visible within this package.
    instance.clock = clockProvider.get();
    instance.policy = policyProvider.get();
    instance.logger = loggerProvider.get();
  }

  public static MembersInjector<FileLogger> create(
      Provider<Clock> clockProvider,
      Provider<CachePolicy> policyProvider,
      Provider<Logger> loggerProvider) {
    return new SyncSchedulerMembersInjector(clockProvider, policyProvider, loggerProvider);
  }
}

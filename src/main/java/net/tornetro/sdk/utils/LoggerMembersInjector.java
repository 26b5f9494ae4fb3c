/*
 * Fills a Logger from two providers: a CrashReporter goes into a static field shared by the class,
 * and a Clock is set on the given instance. A null target throws a NullPointerException before
 * either provider is asked.
 */
package net.tornetro.sdk.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoggerMembersInjector implements MembersInjector<Logger> {
  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<Clock> clockProvider;

  public LoggerMembersInjector(
      Provider<CrashReporter> crashReporterProvider, Provider<Clock> clockProvider) {
    assert crashReporterProvider != null;
    this.crashReporterProvider = crashReporterProvider;
    assert clockProvider != null;
    this.clockProvider = clockProvider;
  }

  @Override
  public void injectMembers(Logger instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Logger.crashReporter is static, so every injection replaces the CrashReporter shared by all
    // Loggers.
    Logger.crashReporter = crashReporterProvider.get();
    // Unlike the crash reporter, the clock belongs to this one instance.
    instance.clock = clockProvider.get();
  }

  public static MembersInjector<Logger> create(
      Provider<CrashReporter> crashReporterProvider, Provider<Clock> clockProvider) {
    return new LoggerMembersInjector(crashReporterProvider, clockProvider);
  }
}

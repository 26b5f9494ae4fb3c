package net.tornetro.sdk.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoggerMembersInjector implements MembersInjector<Logger> {
  private final Provider<CrashReporter> instanceProvider;

  private final Provider<Clock> clockProvider;

  public LoggerMembersInjector(
      Provider<CrashReporter> instanceProvider, Provider<Clock> clockProvider) {
    assert instanceProvider != null;
    this.instanceProvider = instanceProvider;
    assert clockProvider != null;
    this.clockProvider = clockProvider;
  }

  @Override
  public void injectMembers(Logger instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Logger.instance is static, so every injection replaces the CrashReporter shared by all
    // Loggers.
    Logger.instance = instanceProvider.get();
    // The clock, by contrast, is set on this Logger only.
    instance.clock = clockProvider.get();
  }

  public static MembersInjector<Logger> create(
      Provider<CrashReporter> instanceProvider, Provider<Clock> clockProvider) {
    return new LoggerMembersInjector(instanceProvider, clockProvider);
  }
}

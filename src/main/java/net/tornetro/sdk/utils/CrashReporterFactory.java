/*
 * Builds a CrashReporter for Dagger from four providers: a ThreadRunner, a Clock, an ErrorWriter
 * and an Android Context. Each get() asks every provider once, in that order, and passes the
 * results straight to the CrashReporter constructor, so every call makes a new CrashReporter.
 */
package net.tornetro.sdk.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.tornetro.sdk.reports.ErrorWriter;
import net.tornetro.sdk.utils.threads.ThreadRunner;

public final class CrashReporterFactory implements Factory<CrashReporter> {
  private final Provider<ThreadRunner> threadsProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ErrorWriter> errorWriterProvider;

  private final Provider<Context> contextProvider;

  public CrashReporterFactory(
      Provider<ThreadRunner> threadsProvider,
      Provider<Clock> clockProvider,
      Provider<ErrorWriter> errorWriterProvider,
      Provider<Context> contextProvider) {
    // These null checks run only when Java assertions are enabled.
    assert threadsProvider != null;
    this.threadsProvider = threadsProvider;
    assert clockProvider != null;
    this.clockProvider = clockProvider;
    assert errorWriterProvider != null;
    this.errorWriterProvider = errorWriterProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CrashReporter get() {
    // Arguments are evaluated left to right; if any provider throws, no CrashReporter is built.
    return new CrashReporter(
        threadsProvider.get(),
        clockProvider.get(),
        errorWriterProvider.get(),
        contextProvider.get());
  }

  public static Factory<CrashReporter> create(
      Provider<ThreadRunner> threadsProvider,
      Provider<Clock> clockProvider,
      Provider<ErrorWriter> errorWriterProvider,
      Provider<Context> contextProvider) {
    return new CrashReporterFactory(
        threadsProvider, clockProvider, errorWriterProvider, contextProvider);
  }
}

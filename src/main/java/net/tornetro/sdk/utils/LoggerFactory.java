/*
 * Creates a Logger with its no-argument constructor, then runs the members injector on it, so each
 * get() yields a new, filled Logger.
 */
package net.tornetro.sdk.utils;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class LoggerFactory implements Factory<Logger> {
  private final MembersInjector<Logger> membersInjector;

  public LoggerFactory(MembersInjector<Logger> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public Logger get() {
    Logger instance = new Logger();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<Logger> create(MembersInjector<Logger> membersInjector) {
    return new LoggerFactory(membersInjector);
  }
}

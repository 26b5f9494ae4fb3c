/*
 * Creates a FileLogger with its no-argument constructor and runs the members injector on it,
 * returning a new, filled instance from each get() call.
 */
package net.tornetro.sdk.utils;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SyncSchedulerFactory implements Factory<FileLogger> {
  private final MembersInjector<FileLogger> membersInjector;

  public SyncSchedulerFactory(MembersInjector<FileLogger> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public FileLogger get() {
    FileLogger instance = new FileLogger();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FileLogger> create(MembersInjector<FileLogger> membersInjector) {
    return new SyncSchedulerFactory(membersInjector);
  }
}

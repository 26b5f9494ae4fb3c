/*
 * Builds a new PermissionsTester on each get() and has the members injector set its Context before
 * returning, since permission checks that miss the cache read that field.
 */
package net.tornetro.sdk.utils;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PermissionsTesterFactory implements Factory<PermissionsTester> {
  private final MembersInjector<PermissionsTester> membersInjector;

  public PermissionsTesterFactory(MembersInjector<PermissionsTester> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PermissionsTester get() {
    PermissionsTester instance = new PermissionsTester();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PermissionsTester> create(
      MembersInjector<PermissionsTester> membersInjector) {
    return new PermissionsTesterFactory(membersInjector);
  }
}

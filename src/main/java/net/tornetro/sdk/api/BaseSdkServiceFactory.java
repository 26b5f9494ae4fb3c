/*
 * Builds BaseSdkApi objects on demand: each get call constructs a new instance with its
 * no-argument constructor, then hands it to the stored members injector to fill its fields before
 * returning it.
 */
package net.tornetro.sdk.api;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class BaseSdkServiceFactory implements Factory<BaseSdkApi> {
  private final MembersInjector<BaseSdkApi> membersInjector;

  public BaseSdkServiceFactory(MembersInjector<BaseSdkApi> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public BaseSdkApi get() {  
    BaseSdkApi instance = new BaseSdkApi();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BaseSdkApi> create(MembersInjector<BaseSdkApi> membersInjector) {  
    return new BaseSdkServiceFactory(membersInjector);
  }
}

/*
 * Builds TransmitScheduler objects for Dagger. Each get() runs the no-argument constructor and
 * then lets the supplied MembersInjector fill the injected fields.
 */
package net.tornetro.sdk.network;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class NetworkInfoFactory implements Factory<TransmitScheduler> {
  private final MembersInjector<TransmitScheduler> membersInjector;

  public NetworkInfoFactory(MembersInjector<TransmitScheduler> membersInjector) {  
    // This null check runs only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  public TransmitScheduler createInstance() {
    TransmitScheduler instance = new TransmitScheduler();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TransmitScheduler> create(MembersInjector<TransmitScheduler> membersInjector) {  
    return new NetworkInfoFactory(membersInjector);
  }

  @Override public TransmitScheduler get() {  
    return createInstance();
  }
}

/*
 * Builds a new ProxyWebViewClient on each get call and runs the members injector on it before
 * returning it. create is a static shorthand for the constructor.
 */
package net.tornetro.sdk.viewer;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ProxyWebViewClient_Factory implements Factory<ProxyWebViewClient> {
  private final MembersInjector<ProxyWebViewClient> membersInjector;

  public ProxyWebViewClient_Factory(MembersInjector<ProxyWebViewClient> membersInjector) {
    // The assert runs only when assertions are enabled; otherwise a null injector fails at the
    // first get call.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ProxyWebViewClient get() {
    ProxyWebViewClient instance = new ProxyWebViewClient();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ProxyWebViewClient> create(MembersInjector<ProxyWebViewClient> membersInjector) {
    return new ProxyWebViewClient_Factory(membersInjector);
  }
}

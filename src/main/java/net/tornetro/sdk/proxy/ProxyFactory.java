/*
 * Creates a new ProxyServer on each get(): its no-argument constructor runs first, then the
 * supplied MembersInjector fills its fields, so those fields are unset while the constructor runs.
 */
package net.tornetro.sdk.proxy;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ProxyFactory implements Factory<ProxyServer> {
    private final MembersInjector<ProxyServer> membersInjector;

    public ProxyFactory(MembersInjector<ProxyServer> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public ProxyServer createInstance() {
        ProxyServer instance = new ProxyServer();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ProxyServer> create(MembersInjector<ProxyServer> membersInjector) {
        return new ProxyFactory(membersInjector);
    }

    @Override
    public ProxyServer get() {
        return createInstance();
    }

}

/*
 * Builds a new Preloader on each get(): the no-argument constructor runs first, and then the given
 * MembersInjector sets its injected fields. This factory does not call registerListener, so the
 * caller still has to.
 */
package net.tornetro.sdk.preload;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PreloaderFactory implements Factory<Preloader> {
    private final MembersInjector<Preloader> membersInjector;

    public PreloaderFactory(MembersInjector<Preloader> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public Preloader createInstance() {
        Preloader instance = new Preloader();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<Preloader> create(MembersInjector<Preloader> membersInjector) {
        return new PreloaderFactory(membersInjector);
    }

    @Override
    public Preloader get() {
        return createInstance();
    }

}

/*
 * Produces a new PrefetchCatalog on each get(). The no-argument constructor runs first, then the
 * MembersInjector sets the injected fields, and the factory keeps no instance.
 */
package net.tornetro.sdk.prefetching;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PrefetchCatalogFactory implements Factory<PrefetchCatalog> {
  private final MembersInjector<PrefetchCatalog> membersInjector;

  public PrefetchCatalogFactory(MembersInjector<PrefetchCatalog> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  public PrefetchCatalog createInstance() {
    // The injected fields are still null until the next line runs.
    PrefetchCatalog instance = new PrefetchCatalog();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PrefetchCatalog> create(MembersInjector<PrefetchCatalog> membersInjector) {  
    return new PrefetchCatalogFactory(membersInjector);
  }

  @Override public PrefetchCatalog get() {  
    return createInstance();
  }
}

/*
 * Creates a new PrefetchWorker on every get() by running the no-argument constructor and then the
 * MembersInjector, so the injected fields are set once createInstance returns.
 */
package net.tornetro.sdk.prefetching;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PrefetchWorkerFactory implements Factory<PrefetchWorker> {
  private final MembersInjector<PrefetchWorker> membersInjector;

  public PrefetchWorkerFactory(MembersInjector<PrefetchWorker> membersInjector) {  
    // Checked only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  public PrefetchWorker createInstance() {
    PrefetchWorker instance = new PrefetchWorker();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PrefetchWorker> create(MembersInjector<PrefetchWorker> membersInjector) {  
    return new PrefetchWorkerFactory(membersInjector);
  }

  @Override public PrefetchWorker get() {  
    return createInstance();
  }
}

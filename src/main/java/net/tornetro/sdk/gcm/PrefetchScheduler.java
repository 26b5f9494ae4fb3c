package net.tornetro.sdk.gcm;

import javax.inject.Singleton;

import net.tornetro.sdk.api.BaseSdkApi;
import net.tornetro.sdk.utils.Clock;
import net.tornetro.sdk.utils.Prefs;

/**
 * Keeps when and why the last prefetch ran.
 */
@Singleton
public class PrefetchScheduler {
    private final Prefs prefs;
    private final Clock clock;

    public PrefetchScheduler(Prefs prefs, Clock clock) {
        this.prefs = prefs;
        this.clock = clock;
    }

    public static PrefetchScheduler getInstance() {
        return BaseSdkApi.getComponent().prefetchScheduler();
    }

    public void onPrefetch(String reason) {
        prefs.putLong("last_prefetch_time", clock.currentTimeMillis());
        prefs.putString("last_prefetch_reason", reason);
    }
}

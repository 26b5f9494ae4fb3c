package net.tornetro.sdk.prefetching;

import javax.inject.Singleton;

import net.tornetro.sdk.api.BaseSdkApi;
import net.tornetro.sdk.gcm.PrefetchIntentService;
import net.tornetro.sdk.gcm.PrefetchScheduler;
import net.tornetro.sdk.network.NetworkStats;

/**
 * Says whether a prefetch may run now: only with a connected network.
 */
@Singleton
public class PrefetchGate {
    private final NetworkStats networkStats;

    public PrefetchGate(NetworkStats networkStats) {
        this.networkStats = networkStats;
    }

    public static PrefetchGate getInstance() {
        return BaseSdkApi.getComponent().prefetchGate();
    }

    public boolean isPrefetchAllowed() {
        return networkStats.getScore() > 0;
    }

    /** Starts a prefetch for the reason, and keeps when and why, when the gate allows it now. */
    public static boolean prefetchIfAllowed(String reason) {
        if (!getInstance().isPrefetchAllowed()) return false;
        PrefetchIntentService.startPrefetch(reason);
        PrefetchScheduler.getInstance().onPrefetch(reason);
        return true;
    }
}

package net.tornetro.sdk.prefetching;

import javax.inject.Singleton;

import net.tornetro.sdk.api.BaseSdkApi;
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
}

package net.tornetro.sdk.proxy;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Singleton;

import net.tornetro.sdk.cache.Cache;
import net.tornetro.sdk.fetch.CacheNetworkCombiner;

/**
 * The local caching proxy: GET http://127.0.0.1:PORT/TARGET-URL answers TARGET-URL.
 */
@Singleton
public class ProxyServer {
    /** Requests answered by every proxy of the process. */
    public static final AtomicInteger requestCounter = new AtomicInteger();

    CacheNetworkCombiner cacheNetworkCombiner;
    Cache cache;

    private ProxyThread thread;

    public synchronized void start() throws IOException {
        if (thread == null) {
            ProxyThread started = new ProxyThread(0, cacheNetworkCombiner);
            started.startServer();
            thread = started;
        }
    }

    /** The port the proxy listens on; -1 before start. */
    public synchronized int getPort() {
        return thread == null ? -1 : thread.getListeningPort();
    }
}

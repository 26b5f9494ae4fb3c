/*
 * Runs each submitted Runnable on a cached pool that reuses idle threads and creates threads on
 * demand.
 */
package net.tornetro.sdk.utils.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's background work.
 */
public class ThreadRunner {
    /**
     * Threads are named tornetro-sdk and are daemons, so pending work never keeps the JVM alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "tornetro-sdk");
        thread.setDaemon(true);
        return thread;
    });

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}

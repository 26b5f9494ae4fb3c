package net.tornetro.sdk.utils;

/**
 * The system's wall clock.
 */
public class Clock {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}

package net.tornetro.sdk.config;

import javax.inject.Singleton;

import net.tornetro.sdk.utils.Clock;
import net.tornetro.sdk.utils.Prefs;

/**
 * Keeps the server's time minus the device's, in Prefs.
 */
@Singleton
public class ClientServerTimeOffsetTracker {
    static final String PREF_OFFSET = "server_time_offset";

    Clock clock;
    Prefs prefs;

    public void setServerTime(long serverTimeMs) {
        prefs.putLong(PREF_OFFSET, serverTimeMs - clock.currentTimeMillis());
    }

    /** Keeps the implied server time when the device clock moved by changedByMs; no kept offset, no change. */
    public void adjustOffset(long changedByMs) {
        long offset = prefs.getLong(PREF_OFFSET, Long.MIN_VALUE);
        if (offset != Long.MIN_VALUE) prefs.putLong(PREF_OFFSET, offset - changedByMs);
    }

    public void reset() {
        prefs.remove(PREF_OFFSET);
    }
}

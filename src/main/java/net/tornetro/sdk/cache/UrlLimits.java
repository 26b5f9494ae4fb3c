package net.tornetro.sdk.cache;

public final class UrlLimits {
    private UrlLimits() {
    }

    /** How many byte ranges of one URL the cache keeps. */
    public static int maxUrlSections() {
        return 2;
    }
}

package net.tornetro.sdk.utils.service;

/**
 * A service of the SDK that is loaded once.
 */
public abstract class SdkService<T> {
    private volatile boolean loaded;

    public boolean isLoaded() {
        return loaded;
    }

    protected void markLoaded() {
        loaded = true;
    }

    protected abstract T createEmptyResult();
}

/*
 * Single enum instance whose get() builds a brand-new SdkInfo on every call, with no caching.
 */
package net.tornetro.sdk.config;

import dagger.internal.Factory;

public enum SdkInfoFactory implements Factory<SdkInfo> {
    INSTANCE;


    public SdkInfo createInstance() {
        return new SdkInfo();
    }

    public static Factory<SdkInfo> provide() {
        return INSTANCE;
    }

    @Override
    public SdkInfo get() {
        return createInstance();
    }

}

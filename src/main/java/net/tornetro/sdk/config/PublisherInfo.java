package net.tornetro.sdk.config;

import android.content.Context;

/**
 * The host app that embeds the SDK.
 */
public class PublisherInfo {
    private final String packageName;

    public PublisherInfo(Context context) {
        packageName = context.getPackageName();
    }

    public String getPackageName() {
        return packageName;
    }
}

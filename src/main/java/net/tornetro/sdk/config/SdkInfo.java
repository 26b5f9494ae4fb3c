package net.tornetro.sdk.config;

/**
 * What the SDK is and where it starts: its version, its run environment and the service map's URL.
 */
public class SdkInfo {
    public enum RUN_ENV { DEV, PRODUCTION }

    public final String version = "1.0.0";
    public String serviceMapUrl;
    public RUN_ENV runEnv = RUN_ENV.PRODUCTION;
}

/*
 * Groups a Clock, a CachePolicy and the SDK Logger in package-visible fields.
 */
package net.tornetro.sdk.utils;

import net.tornetro.sdk.config.CachePolicy;

public class FileLogger {
    Clock clock;
    CachePolicy policy;
    Logger logger;
}

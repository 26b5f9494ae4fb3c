/*
 * Holds an Android Context in a package-visible field and nothing else.
 */
package net.tornetro.sdk.utils;

import android.content.Context;

public class NetworkMonitor {
    Context context;
}

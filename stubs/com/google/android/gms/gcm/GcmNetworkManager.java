// Stand-in for Google Play services' GCM Network Manager, which no registry here serves.
package com.google.android.gms.gcm;

/**
 * The results a task hands back to GCM.
 */
public final class GcmNetworkManager {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = 2;

    private GcmNetworkManager() {
    }
}

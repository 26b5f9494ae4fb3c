package net.tornetro.sdk.prefetching;

import android.content.Context;

import net.tornetro.sdk.utils.Clock;
import net.tornetro.sdk.utils.DeviceStatus;
import net.tornetro.sdk.utils.Prefs;

public class PrefetchManager {
    public PrefetchManager(Context context, Clock clock, PrefetchCatalog catalog, Prefs prefs, DeviceStatus deviceStatus) {
    }
}

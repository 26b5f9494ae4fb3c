package net.tornetro.sdk.prefetching;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import net.tornetro.sdk.gcm.PrefetchIntentService;
import net.tornetro.sdk.gcm.PrefetchScheduler;
import net.tornetro.sdk.utils.Logger;

/**
 * Started when the user becomes present: runs a prefetch when the gate allows it.
 */
public class UpdatePresentService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (PrefetchGate.getInstance().isPrefetchAllowed()) {
                PrefetchIntentService.startPrefetch("user_present");
                PrefetchScheduler.getInstance().onPrefetch("user_present");
            } else {
                Logger.i(4L, "Prefetcher: Skip prefetch on user present");
            }
        } catch (Throwable e) {
            Logger.e(e, "Exception at UpdatePresentService.onStartCommand");
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

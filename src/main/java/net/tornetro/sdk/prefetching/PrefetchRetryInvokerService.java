/*
 * Runs as a GcmTaskService task. When PrefetchGate allows it, the task starts a prefetch tagged
 * "retry" and notifies PrefetchScheduler with the same tag.
 */
package net.tornetro.sdk.prefetching;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

import net.tornetro.sdk.gcm.PrefetchIntentService;
import net.tornetro.sdk.gcm.PrefetchScheduler;
import net.tornetro.sdk.utils.Logger;

/**
 * Runs the scheduled prefetch retry.
 */
public class PrefetchRetryInvokerService extends GcmTaskService {
    @Override
    public int onRunTask(TaskParams taskParams) {
        try {
            PrefetchGate prefetchGate = PrefetchGate.getInstance();
            // A refusal from the gate is only logged, and the task still returns RESULT_SUCCESS.
            if(prefetchGate.isPrefetchAllowed()){
                Logger.d("Prefetcher: prefetch retry running");
                PrefetchIntentService.startPrefetch("retry");
                // The scheduler is told only after the start call returns without throwing.
                PrefetchScheduler.getInstance().onPrefetch("retry");
            } else {
                Logger.i(4L, "Prefetcher: Skip prefetch retry");
            }
        } catch (Throwable e) {
            // Any Throwable, errors included, is logged and reported as RESULT_FAILURE instead of
            // escaping the task.
            Logger.e(e, "Exception at PrefetchRetryInvokerService.onRunTask");
            return GcmNetworkManager.RESULT_FAILURE;
        }

        return GcmNetworkManager.RESULT_SUCCESS;
    }
}

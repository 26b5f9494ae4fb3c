/*
 * Reacts to clock-change broadcasts by comparing the wall clock with the time since boot, using
 * the last pair of readings stored in prefs. onReceive asks checkClockChange for the drift. A
 * known delta is passed to the offset tracker through adjustOffset. An unknown one resets the
 * tracker and calls scheduleClockSync, which on a background thread fetches the TIME service URL
 * from the service map and hands the response's server time to the tracker.
 */
package net.tornetro.sdk.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.io.IOException;
import java.net.URL;

import net.tornetro.sdk.api.BaseSdkApi;
import net.tornetro.sdk.api.SdkComponent;
import net.tornetro.sdk.utils.Logger;
import net.tornetro.sdk.utils.Prefs;
import net.tornetro.sdk.utils.WebResponse;
import net.tornetro.sdk.utils.threads.ThreadRunner;

public class TimeChangedReceiver extends BroadcastReceiver {


    /**
     * This is the key looked up in the service map to find the time endpoint.
     */
    private static String getServiceName() {
        return "TIME";
    }

    /**
     * Guards the last_clock_time and last_real_time pair in prefs, so each read and each write
     * handles both values together.
     */
    private static final Object clockLock = new Object();

    public static void scheduleClockSync() {
        Logger.d("TimeChangedReceiver: adding schedule of OneOffTask to TimeTRackService");
        final ThreadRunner threads = BaseSdkApi.getComponent().threads();
        threads.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SdkComponent component = BaseSdkApi.getComponent();
                    // The URL is resolved on every run rather than cached. A missing TIME entry
                    // ends up in the ServiceMapException branch below.
                    final URL timeEndpoint = component.serviceMap().getService(getServiceName()).url;

                    WebResponse result = component.httpClient().fetch(timeEndpoint, 120000, 120000);
                    component.clockOffsetTracker().setServerTime(result.getServerTime());
                    Logger.d("TimeChanged service: setting diff ");
                } catch (IOException e) {
                    Logger.d("TimeChanged service: failed");
                } catch (ServiceMap.ServiceMapException e) {
                    Logger.e(e, "could not find time url in servicemap");
                }
            }
        });

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // compare the wall clock with the time since boot to find out whether, and by how much, the clock was changed

        Long timeChanged = checkClockChange();

        ClientServerTimeOffsetTracker clientServerTimeOffsetTracker = BaseSdkApi.getComponent().clockOffsetTracker();
        if (timeChanged == null) {
            // we could not determine the delta, need to send a complete sync
            clientServerTimeOffsetTracker.reset();
            scheduleClockSync();
        } else {
            // we can adjust the existing diff
            clientServerTimeOffsetTracker.adjustOffset(timeChanged);

        }
    }


    private static Long checkClockChange() {


        long lastClockTime;
        long lastRealTime;
        final Prefs prefs = BaseSdkApi.getComponent().prefs();

        synchronized (clockLock) {
            // Zero is the default when no stamp has been stored yet, and it marks the first run.
            lastClockTime = prefs.getLong("last_clock_time", 0L);
            lastRealTime = prefs.getLong("last_real_time", 0L);
        }

        long nowClockTime = System.currentTimeMillis();
        long nowRealTime = SystemClock.elapsedRealtime();

        // Example: with lastClock 1,000,000, lastReal 50,000 and nowReal 60,000, the expected
        // clock is 1,010,000. A nowClock of 1,010,300 falls within the 500 ms threshold and
        // returns 0, while a nowClock of 1,013,000 returns 3,000.
        long lastExpectedClockTime = lastClockTime + (nowRealTime - lastRealTime);

        long threshold = 500;
        // The stored stamps are left unchanged in this case, so later checks keep measuring drift
        // from the same baseline.
        if (lastClockTime != 0L
                && nowRealTime >= lastRealTime
                && ((nowClockTime >= lastExpectedClockTime - threshold) && (nowClockTime <= lastExpectedClockTime + threshold))) {
            return 0L; // nothing changed
        }

        // update timestamps
        synchronized (clockLock) {
            prefs.putLong("last_clock_time", nowClockTime);
            prefs.putLong("last_real_time", nowRealTime);
        }

        // elapsedRealtime restarts at boot, so a value smaller than the stored one means a reboot,
        // and the delta cannot be computed.
        if (lastClockTime == 0L || nowRealTime < lastRealTime) {
            Logger.d("TimeChangedReceiver: Time changed by unknown amount, need to sync to server");
            return null;
        } else {
            Logger.d("TimeChangedReceiver: Time changed significantly. Changed by ", (nowClockTime - lastExpectedClockTime), "ms");
            return (nowClockTime - lastExpectedClockTime);
        }
    }

}

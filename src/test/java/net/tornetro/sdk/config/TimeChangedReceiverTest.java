/*
 * Tests the SDK's reaction to ACTION_TIME_CHANGED. A time change leads to a TIME request and a
 * stored server_time_offset. A saved offset is kept or shifted by how far the wall clock moved
 * against elapsed realtime, and it is dropped when elapsed realtime is below its baseline. Tests
 * fake clock moves by rewriting last_clock_time and last_real_time in prefs.
 */
package net.tornetro.sdk.config;

import static net.tornetro.sdk.SdkTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import net.tornetro.sdk.SdkTestServer;
import net.tornetro.sdk.api.BaseSdkApi;
import net.tornetro.sdk.api.SdkApi;
import net.tornetro.sdk.utils.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeChangedReceiverTest {
    private static final String OFFSET = "server_time_offset";
    private SdkTestServer server;
    private Prefs prefs;

    private void startSdk() throws Exception {
        server = new SdkTestServer();
        server.write("policy.json", "{}");
        SdkApi.start(RuntimeEnvironment.getApplication(), server.url("servicemap.json"));
        prefs = BaseSdkApi.getComponent().prefs();
        // the start's own requests are done, so the next one the stand-in sees is TIME
        await(() -> prefs.getString("PREF_POLICY") != null);
    }

    private void timeSet() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        // Idling the main looper runs the broadcast's receiver before this method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clockMovedBy(long ms) {
        // With ms 60000, the wall clock is 60 s past the baseline while elapsed time has not
        // moved, so the clock jumped forward by 60 s.
        prefs.putLong("last_clock_time", System.currentTimeMillis() - ms);
        prefs.putLong("last_real_time", SystemClock.elapsedRealtime());
    }

    private static void assertNear(long expected, long actual, long tolerance) {
        assertTrue(expected + " ~ " + actual, Math.abs(expected - actual) <= tolerance);
    }

    @Test
    public void timeSetSyncsWithServerThenShiftsOffsetByClockMove() throws Exception {
        startSdk();
        timeSet();
        // A default of Long.MIN_VALUE marks the offset as still unset.
        await(() -> prefs.getLong(OFFSET, Long.MIN_VALUE) != Long.MIN_VALUE);
        long offset = prefs.getLong(OFFSET, 0);
        // The test server shares this machine's clock, so the offset is near zero, and 3 s covers
        // the request time.
        assertNear(0, offset, 3000);
        // The TIME request carried the SDK version and the stored device id in its query.
        assertEquals("v=1.0.0&d=" + prefs.getString("device_id"), server.lastQuery);

        clockMovedBy(60000);
        timeSet();
        // A 60 s forward jump lowers the offset by 60000, for example from 120 to -59880.
        assertNear(offset - 60000, prefs.getLong(OFFSET, 0), 1000);
    }

    @Test
    public void smallMoveKeepsOffsetAndRebootDropsIt() throws Exception {
        startSdk();
        prefs.putLong(OFFSET, 90000000L);
        clockMovedBy(0);
        timeSet();
        // A zero move leaves the 90000000 ms offset untouched.
        assertEquals(90000000L, prefs.getLong(OFFSET, 0));

        // elapsed time below the baseline means a reboot: the move is unknown, so the offset
        // goes, and with the server down no new one comes
        server.server.stop();
        prefs.putLong("last_real_time", SystemClock.elapsedRealtime() + 100000);
        timeSet();
        // Reading with a default of MIN_VALUE shows the key was removed, not rewritten.
        assertEquals(Long.MIN_VALUE, prefs.getLong(OFFSET, Long.MIN_VALUE));
    }
}

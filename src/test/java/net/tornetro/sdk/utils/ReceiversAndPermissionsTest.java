/*
 * Checks broadcast wiring and permission checks under Robolectric. Broadcasts sent through the
 * application are delivered once the main looper is idled, and their effects are read back through
 * shadows: the next started service, or log lines under a tag. The permission test takes the SDK
 * component's PermissionsTester and shows it keeps its first answer from the Context, with
 * recorded grant results taking precedence afterwards.
 */
package net.tornetro.sdk.utils;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import net.tornetro.sdk.SdkTestServer;
import net.tornetro.sdk.api.BaseSdkApi;
import net.tornetro.sdk.api.SdkApi;
import net.tornetro.sdk.prefetching.UpdatePresentService;
import net.tornetro.sdk.prefetching.UserPresentReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReceiversAndPermissionsTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void userPresentStartsTheUpdateServiceAndAnotherActionDoesNot() {
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Broadcasts are delivered on the main looper, so idling runs the receiver before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService removes the entry it returns, so the null check later only sees
        // services started after this one.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UpdatePresentService.class.getName(), started.getComponent().getClassName());

        // Calling onReceive directly skips intent-filter matching, so it is the receiver itself
        // that ignores SCREEN_ON.
        new UserPresentReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void packageReplacedReachesTheUpgradeReceiverWhichLogs() {
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        shadowOf(Looper.getMainLooper()).idle();
        // Only checks that something was logged under the tag, not what.
        assertFalse(ShadowLog.getLogsForTag("UpgradeReceiver").isEmpty());
    }

    @Test
    public void permissionsComeFromTheContextThenFromRecordedGrantResults() throws Exception {
        // The SDK is started first so that getComponent has a component to hand out.
        SdkApi.start(app, new SdkTestServer().url("servicemap.json"));
        PermissionsTester tester = BaseSdkApi.getComponent().permissionsTester();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);

        assertTrue(tester.checkPermissions(Manifest.permission.CAMERA));
        // Every listed permission must be granted; one denial makes the whole check false.
        assertFalse(tester.checkPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
        // With no permissions asked for, the check passes.
        assertTrue(tester.checkPermissions());
        // The first answer is kept: a later change in the Context is not seen.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        assertTrue(tester.checkPermissions(Manifest.permission.CAMERA));

        // Names and results pair up by index: CAMERA denied, RECORD_AUDIO granted, overriding the
        // earlier cached answers.
        tester.recordGrantResults(new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[] {PERMISSION_DENIED, PERMISSION_GRANTED});
        assertFalse(tester.checkPermissions(Manifest.permission.CAMERA));
        assertTrue(tester.checkPermissions(Manifest.permission.RECORD_AUDIO));
    }
}

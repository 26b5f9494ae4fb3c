/*
 * Answers whether permissions are held by reading each answer from a lock-guarded cache and asking
 * the injected Context only on a miss. recordGrantResults lets the results of a permission request
 * overwrite cached answers, and checkPermissions walks a list and stops at the first denial. The
 * context field must be injected before any cache miss occurs.
 */
package net.tornetro.sdk.utils;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.content.Context;
import android.support.v4.util.SimpleArrayMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Caches permission check results at runtime. A permission is only checked against the
 * context if it is not cached yet; results of a permission request update the cache.
 */

@Singleton
public class PermissionsTester {

    /**
     * The map itself is the lock for every read and write, since SimpleArrayMap does no locking of
     * its own.
     */
    private final SimpleArrayMap<String, Boolean> permissionCache = new SimpleArrayMap<String, Boolean>();

    @Inject
    Context context;

    @Inject
    public PermissionsTester() {
    }

    /**
     * permissions and grantResults are parallel arrays matched by index; a grantResults shorter
     * than permissions throws ArrayIndexOutOfBoundsException after the earlier entries are stored.
     */
    public void recordGrantResults(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            boolean grantPermissions = grantResults[i] == PERMISSION_GRANTED;
            synchronized (permissionCache) {
                permissionCache.put(permissions[i], grantPermissions);
            }
        }
    }

    boolean isPermissionGranted(String permission) {
        Boolean granted;
        synchronized (permissionCache) {
            granted = permissionCache.get(permission);
        }

        if (granted == null) {
            // A miss is answered by the context and then cached, so a later change shows up only
            // through recordGrantResults.
            granted = context.checkCallingOrSelfPermission(permission) == PERMISSION_GRANTED;
            synchronized (permissionCache) {
                permissionCache.put(permission, granted);
            }
        }
        return granted;
    }

    /**
     * Example: ("A", "B") with A denied returns false without checking B; an empty argument list
     * returns true.
     */
    public boolean checkPermissions(String... permissions) {
        for (String permission : permissions) {
            if (!isPermissionGranted(permission)) {
                Logger.d("PermissionsTester: no permission for", permission);
                return false;
            }
        }
        return true;
    }
}

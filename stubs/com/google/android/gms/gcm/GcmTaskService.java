// Stand-in for Google Play services' GCM Network Manager, which no registry here serves.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service whose task GCM runs; this stand-in runs nothing itself.
 */
public abstract class GcmTaskService extends Service {
    public abstract int onRunTask(TaskParams params);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

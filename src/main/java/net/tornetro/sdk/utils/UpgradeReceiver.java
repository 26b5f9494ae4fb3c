/*
 * Broadcast receiver whose onReceive only writes one debug log line; it ignores both the context
 * and the intent, including its action.
 */
package net.tornetro.sdk.utils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UpgradeReceiver extends BroadcastReceiver {
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("UpgradeReceiver", "UpgradeReceiver detected new installation of our app");
    }
}

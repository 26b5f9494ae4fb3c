/*
 * A BroadcastReceiver whose only work is a guarded startService call; any failure is logged, not
 * thrown.
 */
package net.tornetro.sdk.prefetching;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.tornetro.sdk.utils.Logger;

/**
 * Starts UpdatePresentService when the user becomes present.
 */
public class UserPresentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive( Context context, Intent intent ) {
        try {
            // The intent is built for any action, but the service starts only for
            // ACTION_USER_PRESENT.
            Intent updatePresenceIntent = new Intent( context, UpdatePresentService.class );
            if ( Intent.ACTION_USER_PRESENT.equals( intent.getAction() ) )
                context.startService(updatePresenceIntent);
        }
        catch( Throwable x ) {
            // Catching Throwable keeps any failure from leaving onReceive.
            Logger.e( x, "User present intent failed" );
        }
    }
}

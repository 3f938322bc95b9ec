package app.apiclient;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Callback interface notified when the connection status changes.
 */
public interface ConnectionCallbacks {
    /**
     * Called when the client is connected.
     * @param bundle connection information
     */
    void onConnected(Bundle bundle);
    /**
     * Called when the connection has been suspended.
     * @param cause the cause of the suspension
     */
    void onConnectionSuspended(int cause);
    /**
     * Called when connecting has failed.
     * @param result the failed connection result
     */
    void onConnectionFailed(ConnectionResult result);
}

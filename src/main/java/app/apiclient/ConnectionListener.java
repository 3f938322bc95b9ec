/*
 * Per-API callback that reports a client's binding result to its ClientConnection. The connection
 * is held weakly, so a report arriving after the connection is gone is dropped. The report must
 * come on the hub's looper thread and is handled under the connection lock, and only while the
 * connection is at step 0. A failure is recorded with the API and the forceReconnect flag, and the
 * connection advances once it is ready. ConnectedClientTask reads forceReconnect to sort clients.
 */
package app.apiclient;

import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;

import java.lang.ref.WeakReference;

import internal.BaseClient;
import internal.Preconditions;

public final class ConnectionListener implements BaseClient.ConnectionReportCallbacks {
    public final boolean forceReconnect;
    public final WeakReference<ClientConnection> managerRef;
    public final Api<?> api;

    public ConnectionListener(ClientConnection manager, Api<?> api, boolean forceReconnect) {
        managerRef = new WeakReference<>(manager);
        this.api = api;
        this.forceReconnect = forceReconnect;
    }

    @Override
    public final void onReportServiceBinding(ConnectionResult result) {
        ClientConnection manager = managerRef.get();
        if (manager == null) return;
        Looper myLooper = Looper.myLooper();
        ClientHub handler = manager.hub;

        // A report from any thread other than the hub's looper fails this check before the lock is
        // taken.
        Preconditions.checkState("onReportServiceBinding must be called on the GoogleApiClient handler thread", myLooper == handler.state.looper);
        manager.lock.lock();

        try {
            // Reports arriving after step 0 are ignored, but the lock is still released in
            // finally.
            if (manager.isStep(0)) {
                if (!result.isSuccess()) manager.recordFailure(result, api, forceReconnect);
                if (manager.readyForNextStep()) manager.nextStep();
            }
        } finally {
            manager.lock.unlock();
        }
    }
}

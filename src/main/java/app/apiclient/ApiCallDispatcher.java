/*
 * Handles connection events for a ClientHub and runs API calls against the hub's clients right
 * away. Connecting and suspension both reset the hub state; the other connection events do
 * nothing. enqueue records each call in the shared queue's pending list, gives it the queue's
 * token, finds its client by key, and then either fails the call with status 17 or runs it. The
 * call is always returned to the caller, whatever happened to it.
 */
package app.apiclient;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;

import internal.Preconditions;
import results.Result;
import tracking.ResultToken;

public final class ApiCallDispatcher implements ClientCallbacks {
    public final ClientHub manager;

    public ApiCallDispatcher(ClientHub manager) {
        this.manager = manager;
    }

    @Override
    public final boolean connect() {
        // Connecting only clears the hub state and reports true; no client is connected here.
        manager.resetState();
        return true;
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        // State is cleared before the hub's callbacks hear of the suspension, so they see the
        // reset state.
        manager.resetState();
        manager.callbacks.onConnectionSuspended(cause);
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
    }

    @Override
    public final void onReconnectRequested() {
    }

    @Override
    public final void onConnectionReset() {
    }

    @Override
    public final void onConnectionFailure(ConnectionResult error,
                                          Api<?> api, boolean optional) {
    }

    @Override
    public final <A, T extends com.google.android.gms.common.api.internal.a_2<? extends Result, A>> T enqueue(T call) {
        try {
            ApiCallsQueue apiCallsQueue = manager.state.queue;
            // The call is added to pending before it runs, so it stays in the queue even when it
            // fails below.
            apiCallsQueue.pending.add(call);
            ResultToken token = apiCallsQueue.token;
            call.e.set(token);
            Api.Client client = manager.state.clients.get(call.clientKey);
            Preconditions.requireNotNull(client, "Appropriate Api was not requested.");

            // A client that is not connected and whose key is in failedKeys gets status 17
            // and is never run.
            if (!client.isConnected() && manager.failedKeys.containsKey(call.clientKey)) {
                call.setFailedResult(new Status(17, null, null));
            } else {
                try {
                    call.i();
                } catch (DeadObjectException e) {
                    call.setFailedResult(new Status(8, null, e.getLocalizedMessage()));
                    // The call is already failed with status 8, and rethrowing lets the outer
                    // catch post a ReenqueueTask as well.
                    throw e;
                } catch (RemoteException e) {
                    // Other remote errors only fail the call with status 8; nothing is posted to
                    // the hub.
                    call.setFailedResult(new Status(8, null, e.getLocalizedMessage()));
                }
            }
        } catch (DeadObjectException e) {
            // Reached only from the rethrow above, after the call was failed; the ReenqueueTask
            // goes to the hub's task queue.
            manager.postTask(new ReenqueueTask(this, this));
        }

        return call;
    }
}

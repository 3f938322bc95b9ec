package app.apiclient;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;

import results.Result;

/**
 * A state of the hub: what it does with requests and reports while connecting or connected.
 */
public interface ClientCallbacks {
    /**
     * Asked by the hub's connect(); true when this state has given way to a new connection.
     */
    boolean connect();

    /**
     * ReenqueueTask calls this on the dispatcher with cause 1.
     */
    void onConnectionSuspended(int cause);

    /**
     * The hub calls this under its lock, once per client connection report.
     */
    void onConnected(Bundle connectionHint);

    void onReconnectRequested();

    void onConnectionReset();

    void onConnectionFailure(ConnectionResult error, Api<?> api, boolean optional);

    <A, T extends com.google.android.gms.common.api.internal.a_2<? extends Result, A>> T enqueue(T call);
}

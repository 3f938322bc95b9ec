/*
 * Connection task that carries a failed ConnectionResult from ConnectedClientTask. When processed,
 * it fails the owning task's connection with that result, and the result's code is the nonzero
 * availability code.
 */
package app.apiclient;

import com.google.android.gms.common.ConnectionResult;

import javax.annotation.concurrent.GuardedBy;

public final class ConnectionFailureTask extends ConnectionTask {
    public final ConnectedClientTask owner;
    public final ConnectionResult result;

    public ConnectionFailureTask(ConnectedClientTask listener, ClientConnection clientConnection, ConnectionResult result) {
        this.owner = listener;
        this.result = result;
        super(clientConnection);
    }

    @Override
    @GuardedBy("mLock")
    public final void process() {
        this.owner.manager.failConnection(this.result);
    }
}

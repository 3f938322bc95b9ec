/*
 * Connection task that reports a binding failure to a client's callbacks. ConnectedClientTask
 * posts it when a Play-services client is unavailable, and processing reports ConnectionResult
 * code 16.
 */
package app.apiclient;

import com.google.android.gms.common.ConnectionResult;

import javax.annotation.concurrent.GuardedBy;

import internal.BaseClient;

public final class SignInFailureTask extends ConnectionTask {
    public final BaseClient.ConnectionReportCallbacks listener;

    public SignInFailureTask(ClientConnection clientConnection, BaseClient.ConnectionReportCallbacks listener) {
        this.listener = listener;
        super(clientConnection);
    }

    @Override
    @GuardedBy("mLock")
    public final void process() {
        this.listener.onReportServiceBinding(new ConnectionResult(16, null));
    }
}

/*
 * Receives the sign-in client's connection events for a ClientConnection. Once connected, it
 * requires client settings and a sign-in client, then starts sign-in with a SignInCompleteCallback
 * bound to the same connection. On failure it takes the connection lock and either skips sign-in
 * and advances one step or fails the whole connection. Suspension is ignored.
 */
package app.apiclient;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import internal.Preconditions;
import signinclient.SignInClient;

public final class ConnectionCallbacksImpl implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public final ClientConnection manager;

    public ConnectionCallbacksImpl(ClientConnection manager) {
        this.manager = manager;
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        // Both checks must pass before signIn is called; the settings are not read here.
        Preconditions.checkNotNull(manager.clientSettings);
        SignInClient signInClient = manager.signInClient;
        Preconditions.checkNotNull(signInClient);
        signInClient.signIn(new SignInCompleteCallback(manager));
    }

    @Override
    public final void onConnectionSuspended(int cause) {}


    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        manager.lock.lock();

        try {
            boolean skipSignIn;
            // Same rule as sign-in completion: optional sign-in is skipped when the result has no
            // resolution.
            if (manager.optionalSignIn && !result.hasResolution()) {
                skipSignIn = true;
            } else {
                skipSignIn = false;
            }
            // Sign-in must be marked as skipped before nextStep, so that the next step runs
            // without it.
            if (skipSignIn) {
                manager.skipSignIn();
                manager.nextStep();
            } else {
                manager.failConnection(result);
            }
        } finally {
            // The lock is released even if skipping or failing throws.
            manager.lock.unlock();
        }

    }
}

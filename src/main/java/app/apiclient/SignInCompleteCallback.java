/*
 * Sign-in callback that holds its ClientConnection weakly. On completion it posts a
 * SignInCompleteTask with the response to the connection's hub, or drops the response if the
 * connection is gone.
 */
package app.apiclient;

import java.lang.ref.WeakReference;

import signin.SignInCallbacks;
import signin.SignInResponse;

public final class SignInCompleteCallback extends SignInCallbacks {
    public final WeakReference<ClientConnection> managerRef;

    public SignInCompleteCallback(ClientConnection manager) {
        this.managerRef = new WeakReference<>(manager);
    }

    @Override
    public final void onSignInComplete(SignInResponse result) {
        ClientConnection manager = this.managerRef.get();
        if (manager == null) return;
        manager.hub.postTask(new SignInCompleteTask(manager, manager, result));
    }
}

/*
 * Runnable posted to the manager's handler by SignInHelper to act on a client's binding result. It
 * looks up the ManagerEntry by the helper's key and does nothing if there is none. A failed result
 * goes to the entry's failure handling. On success, a client that needs sign-in fetches its remote
 * service only when an account accessor exists, while other clients fetch it with no account. A
 * SecurityException there disconnects the client and fails the entry with code 10.
 */
package app.apiclient;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;

public final class ResultDeliveryTask implements Runnable {
    public final ConnectionResult result;
    public final SignInHelper owner;

    public ResultDeliveryTask(SignInHelper owner, ConnectionResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        ManagerEntry<?> entry = this.owner.manager.clientsByKey.get(this.owner.apiKey);
        if (entry != null) {
            if (this.result.isSuccess()) {
                // The flag is set just before the check below, so that check always passes it;
                // only a non-null accountAccessor decides whether the service is fetched.
                this.owner.signInRequested = true;
                if (this.owner.apiClient.requiresSignIn()) {
                    if (this.owner.signInRequested && this.owner.accountAccessor != null) {
                        owner.apiClient.getRemoteService(this.owner.accountAccessor, this.owner.requiredScopes);
                    }
                } else {
                    try {
                        Api.Client client = this.owner.apiClient;
                        // Without sign-in support the client is connected with no account and its
                        // own scopes.
                        client.getRemoteService(null, client.getScopesForConnectionlessNonSignIn());
                    } catch (SecurityException e) {
                        Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                        this.owner.apiClient.disconnect("Failed to get service from broker.");
                        // The failure is reported with code 10 after the disconnect, so the entry
                        // sees a disconnected client.
                        entry.handleConnectionFailure(new ConnectionResult(10), null);
                    }
                }
            } else {
                entry.handleConnectionFailure(this.result, null);
            }
        }
    }
}

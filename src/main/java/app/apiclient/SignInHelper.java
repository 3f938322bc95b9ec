/*
 * Per-client callbacks for a GoogleApiManager entry, keyed by ApiKey. Binding results are not
 * handled here but posted to the manager's handler as a ResultDeliveryTask, which reads this
 * helper's accessor, scopes and signInRequested. reportSignInFailure finds the entry by key,
 * requires the entry manager's handler thread, disconnects the client with a message naming its
 * class and the error, and then passes the error to the entry's failure handling. A missing entry
 * is ignored.
 */
package app.apiclient;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

import internal.AccountAccessor;
import internal.BaseClient;
import internal.Preconditions;

public final class SignInHelper implements BaseClient.ConnectionReportCallbacks, ConnectionFailedListener {
    public final ApiKey<?> apiKey;
    public final Api.Client apiClient;
    public AccountAccessor accountAccessor;
    public Set<Scope> requiredScopes;
    public final GoogleApiManager manager;
    public boolean signInRequested;

    @Override
    public final void onReportServiceBinding(ConnectionResult result) {
        manager.handler.post(new ResultDeliveryTask(this, result));
    }

    public final void reportSignInFailure(ConnectionResult error) {
        ManagerEntry<?> entry = manager.clientsByKey.get(apiKey);
        if (entry != null) {
            Preconditions.checkHandlerThread(entry.manager.handler);
            Api.Client client = entry.client;
            client.disconnect("onSignInFailed for " + client.getClass().getName() + " with " + error);
            entry.handleConnectionFailure(error, null);
        }

    }

    /**
     * Accessor and scopes start null, so ResultDeliveryTask does not fetch a service for a sign-in
     * client while accountAccessor is still null.
     */
    public SignInHelper(GoogleApiManager manager, Api.Client client, ApiKey clientKey) {
        this.manager = manager;
        accountAccessor = null;
        requiredScopes = null;
        signInRequested = false;
        apiClient = client;
        apiKey = clientKey;
    }
}

package app.apiclient;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

import internal.AccountAccessor;
import internal.BaseClient;
import internal.Preconditions;

/**
 * Holds per-client sign-in state; accountAccessor and requiredScopes start null and
 * signInRequested starts false.
 */
public final class SignInHelper implements BaseClient.ConnectionReportCallbacks, ConnectionFailedListener {
    public final ApiKey<?> apiKey;
    public final Api.Client apiClient;
    public AccountAccessor accountAccessor;
    public Set<Scope> requiredScopes;
    public final GoogleApiManager manager;
    public boolean signInRequested;

    @Override
    public final void onReportServiceBinding(ConnectionResult result) {
        // Binding results are moved onto the manager's handler thread before they touch client
        // state.
        manager.handler.post(new ResultDeliveryTask(this, result));
    }

    public final void reportSignInFailure(ConnectionResult error) {
        ManagerEntry clientConn = (ManagerEntry) manager.clientsByKey.get(apiKey);
        if (clientConn != null) {
            // Must run on the manager's handler thread.
            Preconditions.checkHandlerThread(clientConn.manager.handler);
            Api.Client client = clientConn.client;
            String str = client.getClass().getName();
            String concat = String.valueOf(error);
            // Capacity is the class name length plus 25 for the fixed text plus the error text;
            // e.g. 10 and 20 give 55.
            StringBuilder sb = new StringBuilder((str.length() + 25) + concat.length());
            sb.append("onSignInFailed for ").append(str).append(" with ").append(concat);
            client.disconnect(sb.toString());
            // Nothing happens if the client is no longer registered under apiKey.
            clientConn.handleConnectionFailure(error, null);
        }

    }

    public SignInHelper(GoogleApiManager gActivity, Api.Client client, ApiKey clientKey) {
        manager = gActivity;
        accountAccessor = null;
        requiredScopes = null;
        signInRequested = false;
        apiClient = client;
        apiKey = clientKey;
    }
}

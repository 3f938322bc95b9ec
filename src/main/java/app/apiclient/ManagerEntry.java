package app.apiclient;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

/**
 * One registered API's client in the manager.
 */
public final class ManagerEntry<O extends Api.ApiOptions> {
    public final GoogleApiManager manager;
    public final Api.Client client;
    public final ApiKey<O> key;
    public ConnectionResult failure;

    public ManagerEntry(GoogleApiManager manager, GoogleApi<O> api) {
        this.manager = manager;
        this.client = api.client;
        // Equal keys for the same api let the manager reject duplicates.
        this.key = new ApiKey<>(api.api);
    }

    public void connect() {
        // Binding reports go through a SignInHelper that holds this entry's key.
        client.connect(new SignInHelper(manager, client, key));
    }

    /**
     * Records the failure and drops this entry, so later reports for it do nothing.
     */
    public void handleConnectionFailure(ConnectionResult result, Exception exception) {
        // Kept on the entry even after it is removed from the manager.
        failure = result;
        manager.clientsByKey.remove(key);
    }
}

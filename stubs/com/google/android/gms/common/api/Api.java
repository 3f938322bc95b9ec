// Stand-in for Play services' Api: an API, keyed by b, and the client that connects to it.
package com.google.android.gms.common.api;

import java.util.Set;

import internal.AccountAccessor;
import internal.BaseClient;

public final class Api<O extends Api.ApiOptions> {
    public final Object b = new Object();

    public interface ApiOptions {
    }

    public interface Client {
        boolean isConnected();

        void getRemoteService(AccountAccessor accessor, Set<Scope> scopes);

        /** The client's own scopes. */
        Set<Scope> getScopesForConnectionlessNonSignIn();

        void disconnect(String reason);

        boolean requiresGooglePlayServices();

        boolean requiresSignIn();

        /** Starts connecting; the binding is reported to the callbacks. */
        void connect(BaseClient.ConnectionReportCallbacks callbacks);
    }
}

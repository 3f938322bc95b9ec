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
        /** Whether the client is connected. */
        boolean a();

        /** Gets the remote service with the given account and scopes. */
        void d(AccountAccessor accessor, Set<Scope> scopes);

        /** The client's own scopes. */
        Set<Scope> e();

        /** Disconnects, giving the reason. */
        void h(String reason);

        /** Whether it needs Play services. */
        boolean j();

        /** Whether it needs sign-in. */
        boolean t();

        /** Starts connecting; the binding is reported to the callbacks. */
        void u(BaseClient.ConnectionReportCallbacks callbacks);
    }
}

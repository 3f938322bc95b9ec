/*
 * Groups what the hub's states share about its clients: the client map, the looper, the
 * pending-call queue and the scopes, which start as an empty immutable set.
 */
package app.apiclient;

import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class ClientState {
    public final ApiCallsQueue queue = new ApiCallsQueue();
    /** Each API's client under the API's key. */
    public final Map<Object, Api.Client> clients;
    public final Looper looper;
    public Set<Scope> scopes = Collections.emptySet();

    public ClientState(Map<Object, Api.Client> clients, Looper looper) {
        this.clients = clients;
        this.looper = looper;
    }
}

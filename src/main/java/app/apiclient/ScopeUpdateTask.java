/*
 * Locked task that builds the hub state's scope set and then asks each listed client for its
 * remote service. Without client settings the set is empty. Otherwise it is the required scopes
 * plus the scopes of each optional API whose key is not in the hub's failedKeys. The set is stored
 * in state.scopes before the loop, and each client receives the connection's account accessor
 * together with those scopes.
 */
package app.apiclient;

import com.google.android.gms.common.api.Api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import internal.ClientSettings;

public final class ScopeUpdateTask extends LockedTask {
    public final ArrayList<Api.Client> clients;

    public ScopeUpdateTask(ClientConnection manager, ArrayList<Api.Client> clients) {
        super(manager);
        this.clients = clients;
    }

    @Override
    public final void execute() {
        Set scopes;
        ClientState state = manager.hub.state;
        ClientSettings settings = manager.clientSettings;
        if (settings == null) {
            scopes = Collections.emptySet();
        } else {
            // Copying into a new HashSet keeps the additions below out of the settings' own
            // requiredScopes.
            scopes = new HashSet(manager.clientSettings.requiredScopes);
            Map optionalSettings = manager.clientSettings.optionalApiSettings;
            Iterator iterator = optionalSettings.keySet().iterator();

            while (iterator.hasNext()) {
                Api api = (Api) iterator.next();
                // Example: with required scopes {a} and optional APIs X{b} and Y{c}, where Y's key
                // has failed, the result is {a, b}.
                if (!manager.hub.failedKeys.containsKey(api.b)) {
                    scopes.addAll((Set) optionalSettings.get(api));
                }
            }
        }

        state.scopes = scopes;
        List clientList = this.clients;
        int size = clientList.size();

        for (int i = 0; i < size; ++i) {
            Api.Client client = (Api.Client) clientList.get(i);
            client.getRemoteService(manager.accountAccessor, manager.hub.state.scopes);
        }

    }

}

/*
 * Runs under the connection lock through LockedTask and starts connecting a set of clients, each
 * mapped to its ConnectionListener. Clients are first sorted by whether they need Play services
 * without a forced reconnect, and then availability is probed on a ClientAvailability built from
 * the manager's. If the probes do not end with code 0, a ConnectionFailureTask carrying that code
 * is posted to the hub. Otherwise the sign-in client connects when sign-in is required, and each
 * client either connects with its callbacks or has a SignInFailureTask posted.
 */
package app.apiclient;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.concurrent.GuardedBy;

import internal.BaseClient;
import internal.ClientAvailability;
import signinclient.SignInClient;

public final class ConnectedClientTask extends LockedTask {
    public final Map<Api.Client, ConnectionListener> clientsByKey;

    public ConnectedClientTask(ClientConnection manager, HashMap<Api.Client, ConnectionListener> clients) {
        super(manager);
        this.clientsByKey = clients;
    }

    @Override
    @GuardedBy("mLock")
    public final void execute() {
        ClientAvailability availability = new ClientAvailability(manager.availability);
        ArrayList<Api.Client> usedClients = new ArrayList<Api.Client>();
        ArrayList<Api.Client> unusedClients = new ArrayList<Api.Client>();

        // Clients that require Play services go to usedClients unless their listener forces a
        // reconnect; all others go to unusedClients.
        for (Api.Client client : clientsByKey.keySet()) {
            if (client.requiresGooglePlayServices()) {
                ConnectionListener listener = clientsByKey.get(client);
                if (listener.forceReconnect) {
                    unusedClients.add(client);
                } else {
                    usedClients.add(client);
                }
            } else {
                unusedClients.add(client);
            }
        }

        boolean usedClientsEmpty = usedClients.isEmpty();
        int availabilityCode = -1;

        // With no Play-services clients, one available client is enough and the loop stops at the
        // first 0; with such clients, all of them must return 0 and the first other code stops the
        // loop. Example: used clients returning 0 and then 2 leave code 2, which is a failure.
        if (usedClientsEmpty) {
            for (int i = 0, count = unusedClients.size(); i < count; ++i) {
                Api.Client client = unusedClients.get(i);
                availabilityCode = availability.getClientAvailability(manager.context, client);
                if (availabilityCode == 0) {
                    break;
                }
            }
        } else {
            for (int i = 0, count = usedClients.size(); i < count; ++i) {
                Api.Client client = usedClients.get(i);
                availabilityCode = availability.getClientAvailability(manager.context, client);
                if (availabilityCode != 0) {
                    break;
                }
            }
        }

        // An empty client map leaves the code at -1, which is treated as a failure with code -1.
        if (availabilityCode != 0) {
            ConnectionResult failure = new ConnectionResult(availabilityCode, null);
            manager.hub.postTask(new ConnectionFailureTask(this, manager, failure));
        } else {
            // Sign-in starts before the clients connect, and only when a sign-in client exists.
            if (manager.signInRequired) {
                SignInClient signInClient = manager.signInClient;
                if (signInClient != null) {
                    signInClient.connect();
                }
            }

            for (Api.Client client : clientsByKey.keySet()) {
                BaseClient.ConnectionReportCallbacks callbacks = clientsByKey.get(client);
                // Availability is checked again for each client, so a Play-services client sorted
                // as unused because of forceReconnect still gets a SignInFailureTask if it is
                // unavailable.
                if (client.requiresGooglePlayServices() && availability.getClientAvailability(manager.context, client) != 0) {
                    manager.hub.postTask(new SignInFailureTask(manager, callbacks));
                } else {
                    client.connect(callbacks);
                }
            }

        }
    }
}

/*
 * Drives one connection attempt using state shared with the hub. begin builds one listener per
 * client, counts them as awaited reports and runs ConnectedClientTask on the hub's executor.
 * readyForNextStep counts reports down, and nextStep then runs ScopeUpdateTask over each client
 * whose key has not failed. isStep checks that this object is still the hub's current state, so
 * reports reaching an attempt that has been replaced do nothing. Each step-1 onConnected counts
 * down again, and the last one installs an ApiCallDispatcher and reports connected; a failure of a
 * non-optional API resets the hub and reports the error.
 */
package app.apiclient;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;

import internal.AccountAccessor;
import internal.ClientSettings;
import results.Result;
import signinclient.SignInClient;

/**
 * The hub's connecting state. Step 0 checks availability and awaits each client's binding report and, when
 * required, sign-in; step 1 hands each client the account and scopes and awaits its connection.
 */
public final class ClientConnection implements ClientCallbacks {
    public final ClientHub hub;
    public final Context context;
    public final Lock lock;
    public final GoogleApiAvailabilityLight availability = new GoogleApiAvailabilityLight();
    public final ClientSettings clientSettings;
    public final SignInClient signInClient;
    /**
     * Set in begin only when some client needs sign-in and a sign-in client exists; skipSignIn
     * clears it, and while it is true nextStep also waits for accountResolved.
     */
    public boolean signInRequired;
    /** Whether every API that needs sign-in is optional. */
    public boolean optionalSignIn = true;
    /**
     * Gates nextStep while signInRequired is true.
     */
    public boolean accountResolved;
    public AccountAccessor accountAccessor;
    public boolean saveDefaultAccount;
    public boolean fromCrossClientAuth;
    /**
     * Starts at 0; nextStep moves it to 1, and isStep compares against it.
     */
    private int step;
    /**
     * Counts the reports still outstanding in the current step: first one per listener, then one
     * per client that has not failed.
     */
    private int awaited;

    public ClientConnection(ClientHub hub) {
        this.hub = hub;
        this.context = hub.context;
        this.lock = hub.lock;
        this.clientSettings = hub.clientSettings;
        this.signInClient = hub.signInClient;
    }

    void begin() {
        // Cleared so that failures from an earlier attempt do not make nextStep leave out clients.
        hub.failedKeys.clear();
        HashMap<Api.Client, ConnectionListener> listeners = new HashMap<>();
        for (Map.Entry<Api<?>, Boolean> api : hub.apis.entrySet()) {
            // Each API in hub.apis needs an entry in state.clients; otherwise get returns null and
            // requiresSignIn throws NullPointerException.
            Api.Client client = hub.state.clients.get(api.getKey().b);
            if (client.requiresSignIn()) {
                signInRequired = signInClient != null;
                // Folds in each sign-in API's optional flag: optional true, then false gives true
                // & false = false.
                optionalSignIn &= api.getValue();
            }
            // The map is keyed by client, so two APIs that share one client object yield a single
            // listener and one fewer awaited report.
            listeners.put(client, new ConnectionListener(this, api.getKey(), api.getValue()));
        }
        // Registered before the task runs, so sign-in reports reach this attempt.
        if (signInRequired) signInClient.setCallbacks(new ConnectionCallbacksImpl(this));
        // Set before execute, because an inline executor such as Runnable::run can deliver reports
        // before execute returns. For example, two APIs give 2.
        awaited = listeners.size();
        hub.executor.execute(new ConnectedClientTask(this, listeners));
    }

    public boolean isStep(int step) {
        // Both checks are needed: after a reset or a switch to a dispatcher, late reports to this
        // object must be ignored.
        return this.step == step && hub.current == this;
    }

    /**
     * Counts one awaited report in; true when it was the last.
     */
    public boolean readyForNextStep() {
        return --awaited == 0;
    }

    public void recordFailure(ConnectionResult result, Api<?> api, boolean optional) {
        // Stored so that nextStep leaves this client out; an optional API's failure does not stop
        // the attempt.
        hub.failedKeys.put(api.b, result);
        if (!optional) failConnection(result);
    }

    public void skipSignIn() {
        signInRequired = false;
    }

    /**
     * Moves to step 1 once every binding report is in and a required sign-in has resolved the account.
     */
    public void nextStep() {
        // Returns early on any unmet condition. For example, with awaited at 1 it waits for the
        // last report.
        if (!isStep(0) || awaited > 0 || signInRequired && !accountResolved) return;
        step = 1;
        ArrayList<Api.Client> clients = new ArrayList<>();
        for (Map.Entry<Object, Api.Client> client : hub.state.clients.entrySet()) {
            if (!hub.failedKeys.containsKey(client.getKey())) clients.add(client.getValue());
        }
        // For example, three clients with one failed key gives 2. The count is set before execute
        // for the same reason as in begin.
        awaited = clients.size();
        hub.executor.execute(new ScopeUpdateTask(this, clients));
    }

    public void failConnection(ConnectionResult result) {
        // The hub is reset before the callback runs, so a callback that calls connect starts a
        // fresh attempt.
        hub.resetState();
        hub.callbacks.onConnectionFailed(result);
    }

    @Override
    public boolean connect() {
        // False makes the hub's connect keep this running attempt instead of starting another.
        return false;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Counts down only in step 1; with two clients the second report installs the dispatcher,
        // after which isStep is false for this object.
        if (isStep(1) && readyForNextStep()) {
            hub.current = new ApiCallDispatcher(hub);
            hub.callbacks.onConnected(connectionHint);
        }
    }

    /**
     * Suspension, reconnect requests, resets and these failure calls are ignored while connecting.
     */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onReconnectRequested() {
    }

    @Override
    public void onConnectionReset() {
    }

    @Override
    public void onConnectionFailure(ConnectionResult error, Api<?> api, boolean optional) {
    }

    @Override
    public <A, T extends com.google.android.gms.common.api.internal.a_2<? extends Result, A>> T enqueue(T call) {
        // The hub's enqueueCall only checks that a state exists, so calls made while connecting
        // reach this throw.
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }
}

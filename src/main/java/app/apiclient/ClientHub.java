/*
 * Owns the lock, the client state and the failure map that its states read, and forwards each
 * request to whichever state is current. connect creates and begins a ClientConnection, which
 * later installs an ApiCallDispatcher; disconnect and a failed attempt set the state back to null.
 * Tasks posted through the handler run on the looper under the lock, and only if the state that
 * posted them is still current, so work from a replaced state is dropped.
 */
package app.apiclient;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import internal.ClientSettings;
import internal.Preconditions;
import results.Result;
import signinclient.SignInClient;

/**
 * Connects a set of API clients and runs calls on them. Its current state is null (disconnected), a
 * ClientConnection (connecting) or an ApiCallDispatcher (connected).
 */
public final class ClientHub implements ConnectionManagerApi {
    public final Context context;
    /** Each API, with whether it is optional. */
    public final Map<Api<?>, Boolean> apis;
    public final ClientSettings clientSettings;
    public final SignInClient signInClient;
    public final Executor executor;
    public final ConnectionCallbacks callbacks;
    public final ClientState state;
    /**
     * Holds the results for clients whose binding failed; begin clears it at the start of each
     * attempt.
     */
    public final Map<Object, ConnectionResult> failedKeys = new HashMap<>();
    /**
     * Reentrant, because with an inline executor a state's work runs inside connect's lock and may
     * lock again, as resetState does.
     */
    public final Lock lock = new ReentrantLock();
    public final Handler handler;
    /**
     * Read and replaced under lock; null means disconnected.
     */
    public ClientCallbacks current;

    public ClientHub(Context context, Looper looper, Map<Api<?>, Boolean> apis, Map<Object, Api.Client> clients,
                     ClientSettings clientSettings, SignInClient signInClient, Executor executor,
                     ConnectionCallbacks callbacks) {
        this.context = context;
        this.apis = apis;
        this.clientSettings = clientSettings;
        this.signInClient = signInClient;
        this.executor = executor;
        this.callbacks = callbacks;
        this.state = new ClientState(clients, looper);
        this.handler = new Handler(looper, message -> {
            // A message with what 2 carries a RuntimeException, rethrown on the looper thread;
            // every other message is taken as a ConnectionTask.
            if (message.what == 2) throw (RuntimeException) message.obj;
            ConnectionTask task = (ConnectionTask) message.obj;
            lock.lock();
            try {
                // Compared by identity, so a task from a replaced state does nothing.
                if (task.state == current) task.process();
            } finally {
                lock.unlock();
            }
            return true;
        });
    }

    public void postTask(ConnectionTask task) {
        // Sent with what 1, so the handler treats it as a task.
        handler.sendMessage(handler.obtainMessage(1, task));
    }

    public void resetState() {
        lock.lock();
        try {
            // Only drops the state; no callback is made here.
            current = null;
        } finally {
            lock.unlock();
        }
    }

    /**
     * A client reports that it has connected.
     */
    public void onConnected(Bundle connectionHint) {
        lock.lock();
        try {
            // Ignored while disconnected.
            if (current != null) current.onConnected(connectionHint);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void connect() {
        lock.lock();
        try {
            // ClientConnection answers false, so calling connect while connecting keeps the
            // running attempt.
            if (current == null || current.connect()) {
                ClientConnection connection = new ClientConnection(this);
                // Installed before begin, so isStep accepts reports that arrive during begin.
                current = connection;
                connection.begin();
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void disconnect() {
        // Only drops the state; the clients are told nothing here.
        resetState();
    }

    @Override
    public boolean isConnected() {
        return current instanceof ApiCallDispatcher;
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        // Prints, for example, "  state=ApiCallDispatcher pending=3", or state=disconnected when
        // there is no state.
        writer.append(prefix).append("state=").append(current == null ? "disconnected" : current.getClass().getSimpleName())
                .append(" pending=").println(state.queue.pending.size());
    }

    @Override
    public <A, T extends com.google.android.gms.common.api.internal.a_2<? extends Result, A>> T enqueueCall(T call) {
        // Throws IllegalStateException when disconnected; while connecting, ClientConnection
        // throws the same message.
        Preconditions.checkState("GoogleApiClient is not connected yet.", current != null);
        return current.enqueue(call);
    }
}

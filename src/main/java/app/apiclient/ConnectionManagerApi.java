package app.apiclient;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import results.Result;

/**
 * Connection control for a set of API clients, plus state dumping and call queuing.
 */
public interface ConnectionManagerApi {
    void connect();

    void disconnect();

    boolean isConnected();

    /**
     * Dumps the state to the given writer.
     * @param prefix line prefix
     * @param fd file descriptor
     * @param writer output writer
     * @param args dump arguments
     */
    void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    /**
     * Enqueues an API call.
     * @param call the call to enqueue
     * @return the given call
     */
    <A, T extends com.google.android.gms.common.api.internal.a_2<? extends Result, A>> T enqueueCall(T call);
}

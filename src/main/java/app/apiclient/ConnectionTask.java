package app.apiclient;

/**
 * Work posted to the hub's handler for one state; it runs only while that state is still the current one.
 */
public abstract class ConnectionTask {
    public final ClientCallbacks state;

    public ConnectionTask(ClientCallbacks state) {
        this.state = state;
    }

    /**
     * The hub's handler calls this under the hub's lock.
     */
    public abstract void process();
}

/*
 * A handler task that, while its state is still current, tells the dispatcher the connection was
 * suspended with cause 1.
 */
package app.apiclient;

public final class ReenqueueTask extends ConnectionTask {
    public final ApiCallDispatcher dispatcher;

    public ReenqueueTask(ClientCallbacks state, ApiCallDispatcher dispatcher) {
        super(state);
        this.dispatcher = dispatcher;
    }

    @Override
    public void process() {
        dispatcher.onConnectionSuspended(1);
    }
}

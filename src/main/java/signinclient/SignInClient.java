package signinclient;

import app.apiclient.ConnectionCallbacksImpl;
import signin.SignInCallbacks;

/**
 * Signs the hub's user in: connects, reporting to the callbacks it was given, then signs in.
 */
public interface SignInClient {
    /**
     * Must be set before connect, which reports to these callbacks.
     */
    void setCallbacks(ConnectionCallbacksImpl callbacks);

    void connect();

    void signIn(SignInCallbacks callbacks);
}

/*
 * A single callback through which a sign-in connection error is reported.
 */
package app.apiclient;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener {
    void reportSignInFailure(ConnectionResult error);
}

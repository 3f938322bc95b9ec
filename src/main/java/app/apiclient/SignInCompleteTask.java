/*
 * Connection task that applies a sign-in response, but only while the connection is at step 0;
 * later responses are ignored. A successful sign-in must carry a resolve-account response. If that
 * also succeeds, the account accessor is taken from its binder, the account flags are copied onto
 * the connection, and the connection advances one step. A failed resolve is logged and fails the
 * connection. A failed sign-in either skips optional sign-in or fails the connection with the
 * sign-in result.
 */
package app.apiclient;

import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import internal.AccountAccessor;
import internal.AccountAccessorProxy;
import internal.Preconditions;
import internal.ResolveAccountResponse;
import signin.SignInResponse;

public final class SignInCompleteTask extends ConnectionTask {
    public final ClientConnection manager;
    public final SignInResponse resolveResult;

    public SignInCompleteTask(ClientConnection clientConnection, ClientConnection manager, SignInResponse resolveResult) {
        this.manager = manager;
        this.resolveResult = resolveResult;
        super(clientConnection);
    }

    @Override
    public final void process() {
        ClientConnection connection = this.manager;
        SignInResponse response = this.resolveResult;

        if (connection.isStep(0)) {
            ConnectionResult result = response.connectionResult;
            boolean skipSignIn;
            ResolveAccountResponse accountResponse;
            if (result.isSuccess()) {
                accountResponse = response.resolveAccountResponse;
                Preconditions.checkNotNull(accountResponse);
                // result is replaced here, so a resolve failure reaching failConnection below
                // reports the account result, not the sign-in result.
                result = accountResponse.connectionResult;
                if (result.isSuccess()) {
                    connection.accountResolved = true;
                    IBinder binder = accountResponse.accountAccessorBinder;
                    AccountAccessor accessor;
                    if (binder == null) {
                        accessor = null;
                    } else {
                        // queryLocalInterface returns the object itself when the binder is in this
                        // process; otherwise the binder is wrapped in a proxy.
                        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (localInterface instanceof AccountAccessor) {
                            accessor = (AccountAccessor) localInterface;
                        } else {
                            accessor = new AccountAccessorProxy(binder);
                        }
                    }

                    // A null binder gives a null accessor, which fails this check.
                    Preconditions.checkNotNull(accessor);
                    connection.accountAccessor = accessor;
                    connection.saveDefaultAccount = accountResponse.saveDefaultAccount;
                    connection.fromCrossClientAuth = accountResponse.fromCrossClientAuth;
                    connection.nextStep();
                    return;
                } else {
                    // After logging, control falls through to failConnection with the
                    // resolve-account result.
                    Log.wtf("GACConnecting", "Sign-in succeeded with resolve account failure: " + result, new Exception());
                }
            } else {
                // Optional sign-in is skipped only when the result has no resolution; otherwise the
                // failure stands.
                if (connection.optionalSignIn && !result.hasResolution()) {
                    skipSignIn = true;
                } else {
                    skipSignIn = false;
                }

                if (skipSignIn) {
                    connection.skipSignIn();
                    connection.nextStep();
                    return;
                }
            }

            // Reached on a failed resolve or on a failed sign-in that is not skipped.
            connection.failConnection(result);
        }
    }
}

/*
 * Bundles the result of resolving an account: its ConnectionResult, the binder through which the
 * account accessor is reached, whether to save the default account, and whether it came from
 * cross-client auth. All fields are fixed at construction.
 */
package internal;

import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;

public final class ResolveAccountResponse {
    public final ConnectionResult connectionResult;
    public final IBinder accountAccessorBinder;
    public final boolean saveDefaultAccount;
    public final boolean fromCrossClientAuth;

    public ResolveAccountResponse(ConnectionResult connectionResult, IBinder accountAccessorBinder,
                                  boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        this.connectionResult = connectionResult;
        this.accountAccessorBinder = accountAccessorBinder;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }
}

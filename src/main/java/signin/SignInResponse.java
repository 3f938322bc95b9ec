/*
 * Pairs the sign-in outcome with the account resolution; the hub test passes a null resolution
 * when sign-in fails with code 4.
 */
package signin;

import com.google.android.gms.common.ConnectionResult;

import internal.ResolveAccountResponse;

public final class SignInResponse {
    public final ConnectionResult connectionResult;
    public final ResolveAccountResponse resolveAccountResponse;

    public SignInResponse(ConnectionResult connectionResult, ResolveAccountResponse resolveAccountResponse) {
        this.connectionResult = connectionResult;
        this.resolveAccountResponse = resolveAccountResponse;
    }
}

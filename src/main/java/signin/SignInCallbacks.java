/*
 * Receives the sign-in response once sign-in has completed.
 */
package signin;

public abstract class SignInCallbacks {
    public abstract void onSignInComplete(SignInResponse response);
}

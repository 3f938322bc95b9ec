/*
 * Holds a FeatureTask handler together with a client id and the GoogleApi it serves; all three
 * fields are final and set in the constructor.
 */
package app.apiclient;

import com.google.android.gms.common.api.GoogleApi;

public final class ApiRegistration {
    public final int clientId;
    public final GoogleApi<?> api;
    public final FeatureTask handler;

    public ApiRegistration(FeatureTask handler, int clientId, GoogleApi<?> api) {
        this.handler = handler;
        this.clientId = clientId;
        this.api = api;
    }
}

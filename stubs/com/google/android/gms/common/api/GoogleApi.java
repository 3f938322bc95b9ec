// Stand-in for Play services' GoogleApi: an API with its client.
package com.google.android.gms.common.api;

public class GoogleApi<O extends Api.ApiOptions> {
    public final Api<O> api;
    public final Api.Client client;

    public GoogleApi(Api<O> api, Api.Client client) {
        this.api = api;
        this.client = client;
    }
}

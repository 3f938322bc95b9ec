/*
 * ClientBuilderBase subclass typed by the API options, built from a GoogleApi of the same options
 * type.
 */
package app.apiclient;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class ClientBuilder<O extends Api.ApiOptions> extends ClientBuilderBase {
    public ClientBuilder(GoogleApi<O> api) {
        super();
    }
}

/*
 * Wraps an Api, so the record's generated equals and hashCode let maps be keyed by it.
 */
package app.apiclient;

import com.google.android.gms.common.api.Api;

public record ApiKey<O extends Api.ApiOptions>(Api<O> api) {
}

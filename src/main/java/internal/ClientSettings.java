/*
 * Holds the scopes always requested plus each optional API's own scopes; the hub tests expect a
 * client to get the required scopes plus those of optional APIs that did not fail.
 */
package internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import java.util.Map;
import java.util.Set;

public final class ClientSettings {
    public final Set<Scope> requiredScopes;
    /** The scopes of each optional API. */
    public final Map<Api<?>, Set<Scope>> optionalApiSettings;

    public ClientSettings(Set<Scope> requiredScopes, Map<Api<?>, Set<Scope>> optionalApiSettings) {
        this.requiredScopes = requiredScopes;
        this.optionalApiSettings = optionalApiSettings;
    }
}

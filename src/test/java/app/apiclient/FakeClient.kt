/*
 * Test double for a Play services API client that records what the code under test does with it.
 * connect stores the callbacks and at once reports a binding result carrying the constructor's
 * code. getRemoteService then either throws SecurityException or stores the accessor and scopes,
 * marks the client connected and calls hub's onConnected, if hub is set. Disconnect reasons are
 * kept in call order, so tests can assert them.
 */
package app.apiclient

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.Scope
import internal.AccountAccessor
import internal.BaseClient

/** An API client that reports its binding with [binding] and, given its service, connects to [hub]. */
class FakeClient(
    private val binding: Int = 0,
    private val needsPlayServices: Boolean = false,
    private val needsSignIn: Boolean = false,
    private val refusesService: Boolean = false,
) : Api.Client {
    var hub: ClientHub? = null
    var connected = false
    var accessor: AccountAccessor? = null
    var scopes: Set<Scope>? = null
    val disconnects = mutableListOf<String>()
    val reportedTo = mutableListOf<BaseClient.ConnectionReportCallbacks>()

    override fun isConnected() = connected
    override fun getRemoteService(accessor: AccountAccessor?, scopes: Set<Scope>) {
        if (refusesService) throw SecurityException("refused")
        this.accessor = accessor
        this.scopes = scopes
        connected = true
        hub?.onConnected(null)
    }
    override fun getScopesForConnectionlessNonSignIn() = setOf(Scope("own"))
    override fun disconnect(reason: String) {
        disconnects += reason
    }
    override fun requiresGooglePlayServices() = needsPlayServices
    override fun requiresSignIn() = needsSignIn
    override fun connect(callbacks: BaseClient.ConnectionReportCallbacks) {
        reportedTo += callbacks
        // The report is made synchronously, inside connect. The default binding of 0 is the
        // success code of ConnectionResult.
        callbacks.onReportServiceBinding(ConnectionResult(binding))
    }
}

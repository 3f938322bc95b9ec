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

    override fun a() = connected
    override fun d(accessor: AccountAccessor?, scopes: Set<Scope>) {
        if (refusesService) throw SecurityException("refused")
        this.accessor = accessor
        this.scopes = scopes
        connected = true
        hub?.onConnected(null)
    }
    override fun e() = setOf(Scope("own"))
    override fun h(reason: String) {
        disconnects += reason
    }
    override fun j() = needsPlayServices
    override fun t() = needsSignIn
    override fun u(callbacks: BaseClient.ConnectionReportCallbacks) {
        reportedTo += callbacks
        callbacks.onReportServiceBinding(ConnectionResult(binding))
    }
}

/*
 * Robolectric tests of the hub's connect flow and call dispatch, using fake clients, an inline
 * executor and a scripted sign-in client. events records callbacks in order: strings for connected
 * and suspended, and the bare result code for a failure, so each test compares one list. idle()
 * runs the work posted to the main looper.
 */
package app.apiclient

import android.os.Binder
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Looper
import android.os.RemoteException
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.internal.a_2
import internal.AccountAccessor
import internal.ClientSettings
import internal.ResolveAccountResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import results.Result
import signin.SignInCallbacks
import signin.SignInResponse
import signinclient.SignInClient
import java.io.PrintWriter
import java.io.StringWriter

@RunWith(RobolectricTestRunner::class)
class ClientHubTest {
    /**
     * Holds mixed types, so expected failures are written as listOf<Any>(code).
     */
    private val events = mutableListOf<Any>()
    private val callbacks = object : ConnectionCallbacks {
        override fun onConnected(bundle: Bundle?) { events += "connected" }
        override fun onConnectionSuspended(cause: Int) { events += "suspended $cause" }
        override fun onConnectionFailed(result: ConnectionResult) { events += result.code }
    }

    /** Each API with whether it is optional, and its client. */
    private fun hub(vararg apis: Triple<Api<*>, Boolean, FakeClient>, settings: ClientSettings? = null, signIn: SignInClient? = null): ClientHub {
        // Builds both maps from one list of triples; Runnable::run makes each executor task run
        // inside the calling method.
        val hub = ClientHub(
            RuntimeEnvironment.getApplication(), Looper.getMainLooper(),
            apis.associate { it.first to it.second }, apis.associate { it.first.b to it.third as Api.Client },
            settings, signIn, Runnable::run, callbacks,
        )
        // The hub is handed to each fake client after the hub is built.
        apis.forEach { it.third.hub = hub }
        return hub
    }

    /**
     * Runs everything posted to the main looper, including tasks sent through postTask.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * ran shows whether the call ran; body can throw to act out a remote failure.
     */
    class Call(key: Any, private val body: () -> Unit = {}) : a_2<Result, Any>(key) {
        var ran = false
        override fun i() {
            ran = true
            body()
        }
    }

    /**
     * Answers at once: connect reports connected to the callbacks that begin set, and signIn
     * returns the scripted response. connect before setCallbacks would throw on the lateinit
     * field.
     */
    class SignIn(private val response: SignInResponse) : SignInClient {
        private lateinit var callbacks: ConnectionCallbacksImpl
        override fun setCallbacks(callbacks: ConnectionCallbacksImpl) { this.callbacks = callbacks }
        override fun connect() = callbacks.onConnected(null)
        override fun signIn(callbacks: SignInCallbacks) = callbacks.onSignInComplete(response)
    }

    @Test
    fun connectsOnceEveryClientHasReportedBindingAndConnection() {
        val first = FakeClient()
        val second = FakeClient()
        val hub = hub(Triple(Api<Api.ApiOptions>(), false, first), Triple(Api<Api.ApiOptions>(), false, second))
        hub.connect()
        idle()
        assertEquals(listOf("connected"), events)
        assertTrue(hub.isConnected)
        assertTrue(first.connected && second.connected)
    }

    @Test
    fun unavailableClientOrFailedRequiredBindingFailsTheConnection() {
        // Two cases: a client needing Play services, where the availability check fails with code
        // 1, and a required binding that fails with code 8.
        for ((client, code) in listOf(FakeClient(needsPlayServices = true) to 1, FakeClient(binding = 8) to 8)) {
            events.clear()
            val hub = hub(Triple(Api<Api.ApiOptions>(), false, client), Triple(Api<Api.ApiOptions>(), false, FakeClient()))
            hub.connect()
            idle()
            assertEquals(listOf<Any>(code), events)
            // failConnection has reset the hub, so no state remains.
            assertNull(hub.current)
        }
    }

    @Test
    fun signInHandsAccountAndScopesOrIsSkippedOrFails() {
        val binder = Binder()
        val accessor = object : AccountAccessor {
            override fun asBinder() = binder
        }
        // Attaching the interface lets the binder resolve locally to the same accessor object,
        // which the assertSame below expects.
        binder.attachInterface(accessor, "com.google.android.gms.common.internal.IAccountAccessor")
        val signedIn = SignInResponse(ConnectionResult(0), ResolveAccountResponse(ConnectionResult(0), binder, false, false))
        val failed = SignInResponse(ConnectionResult(4), null)
        // Three cases: a required sign-in succeeds, a failed sign-in on an optional API is
        // skipped, and a failed sign-in on a required API fails with code 4.
        for ((response, signInOptional) in listOf(signedIn to false, failed to true, failed to false)) {
            events.clear()
            val signInApi = Api<Api.ApiOptions>()
            val optionalApi = Api<Api.ApiOptions>()
            val failingApi = Api<Api.ApiOptions>()
            val signInClient = FakeClient(needsSignIn = true)
            // The failing API is optional with binding code 8, so the connection goes on without
            // it and without its scope.
            val settings = ClientSettings(setOf(Scope("required")), mapOf(optionalApi to setOf(Scope("optional")), failingApi to setOf(Scope("failed"))))
            val hub = hub(
                Triple(signInApi, signInOptional, signInClient), Triple(optionalApi, true, FakeClient()),
                Triple(failingApi, true, FakeClient(binding = 8)), settings = settings, signIn = SignIn(response),
            )
            hub.connect()
            idle()
            // A failed required sign-in ends with only the failure code and no connected event.
            if (response === failed && !signInOptional) {
                assertEquals(listOf<Any>(4), events)
                continue
            }
            assertEquals(listOf("connected"), events)
            // The accessor is handed over only after a successful sign-in; a skipped sign-in gives
            // null.
            assertSame(if (response === signedIn) accessor else null, signInClient.accessor)
            assertEquals(setOf(Scope("required"), Scope("optional")), signInClient.scopes)
        }
    }

    @Test
    fun callsRunOnTheConnectedHub() {
        val api = Api<Api.ApiOptions>()
        val failedApi = Api<Api.ApiOptions>()
        val hub = hub(Triple(api, false, FakeClient()), Triple(failedApi, true, FakeClient(binding = 8)))
        // Before connect there is no state, so checkState throws.
        assertThrows(IllegalStateException::class.java) { hub.enqueueCall(Call(api.b)) }
        // The inline executor completes the connection before connect returns.
        hub.connect()

        val call = Call(api.b)
        // enqueueCall returns the same call object and has run it by the time it returns.
        assertSame(call, hub.enqueueCall(call))
        assertTrue(call.ran)
        assertNull(call.status)
        // A call to the failed optional API is not run and gets status code 17.
        val toFailed = hub.enqueueCall(Call(failedApi.b))
        assertFalse(toFailed.ran)
        assertEquals(17, toFailed.status.code)
        // A RemoteException gives status code 8 while the hub stays connected.
        assertEquals(8, hub.enqueueCall(Call(api.b) { throw RemoteException("remote") }).status.code)
        val out = StringWriter()
        hub.dump("  ", null, PrintWriter(out, true), arrayOf())
        // The pending count shows the three calls made so far.
        assertEquals("  state=ApiCallDispatcher pending=3\n", out.toString())

        // A DeadObjectException also gives code 8, and once the looper is drained the hub reports
        // suspended with cause 1 and is no longer connected.
        assertEquals(8, hub.enqueueCall(Call(api.b) { throw DeadObjectException() }).status.code)
        idle()
        assertEquals(listOf("connected", "suspended 1"), events)
        assertFalse(hub.isConnected)

        // Reconnecting from the disconnected state completes inline, as the first connect did.
        hub.connect()
        assertTrue(hub.isConnected)
        // disconnect only clears the state, which is enough for isConnected to turn false.
        hub.disconnect()
        assertFalse(hub.isConnected)
    }
}

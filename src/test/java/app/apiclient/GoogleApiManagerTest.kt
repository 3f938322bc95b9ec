/*
 * Tests how GoogleApiManager registers API clients and reacts to their binding and sign-in reports
 * on Robolectric's main looper. register wraps a FakeClient in a fresh GoogleApi and registration
 * and hands it to the manager. Handling of the binding report waits until idle drains the looper.
 * A successful binding leads to a service request. A failed binding or a refused service fails the
 * entry and drops it from clientsByKey, and so does a sign-in failure reported while the entry is
 * registered.
 */
package app.apiclient

import android.os.Looper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GoogleApiManagerTest {
    private val manager = GoogleApiManager(Looper.getMainLooper())

    /** Registers a new API with [client] and returns its entry, before its binding report is delivered. */
    private fun register(client: FakeClient): ManagerEntry<*> {
        val registration = ApiRegistration(object : FeatureTask(0) {}, 1, GoogleApi(Api<Api.ApiOptions>(), client))
        manager.register(registration)
        // The same registration is added twice, so every test also checks that a repeat adds no
        // second entry or connection.
        manager.register(registration)
        // single throws if the client ended up under more than one key.
        return manager.clientsByKey.values.single { it.client === client }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun registeringConnectsTheClientOnce() {
        val client = FakeClient()
        register(client)
        assertEquals(1, client.reportedTo.size)
        assertEquals(1, manager.clientsByKey.size)
    }

    @Test
    fun bindingReportRequestsTheServiceOrFailsTheEntry() {
        val client = FakeClient()
        register(client)
        // The binding was reported during register, but nothing acts on it until the main looper
        // runs.
        assertFalse(client.connected)
        idle()
        assertTrue(client.connected)
        assertNull(client.accessor)
        assertEquals(client.getScopesForConnectionlessNonSignIn(), client.scopes)

        val failed = register(FakeClient(binding = 8))
        val refusing = FakeClient(refusesService = true)
        val refused = register(refusing)
        idle()
        assertEquals(8, failed.failure.code)
        // The SecurityException from getRemoteService ends up as code 10 on the entry, and idle
        // does not rethrow it.
        assertEquals(10, refused.failure.code)
        assertEquals(listOf("Failed to get service from broker."), refusing.disconnects)
        // Both failed entries were removed, so only the first client is left.
        assertEquals(setOf(client), manager.clientsByKey.values.map { it.client }.toSet())
    }

    @Test
    fun signInFailureFailsTheEntryWhileRegistered() {
        val client = FakeClient()
        val entry = register(client)
        val helper = client.reportedTo.single() as SignInHelper
        helper.reportSignInFailure(ConnectionResult(4))
        assertEquals(listOf("onSignInFailed for app.apiclient.FakeClient with ConnectionResult{code=4}"), client.disconnects)
        assertEquals(4, entry.failure.code)
        assertTrue(manager.clientsByKey.isEmpty())
        // Once the entry is gone, a later failure report adds no disconnect.
        helper.reportSignInFailure(ConnectionResult(5))
        assertEquals(1, client.disconnects.size)
    }
}

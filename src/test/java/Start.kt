/*
 * Two Robolectric runs that print rather than assert. app builds MainActivity, finds the
 * WebViewFragment in the container, and reports the loaded URL and the splash state before and
 * after a page start is fed to the page client. library connects a hub of two fake clients and
 * runs a call, registers an API with a GoogleApiManager and drains the main looper, then chains
 * two tasks on the immediate executor.
 */
import com.galtator.live.chats.privat.video.streams.MainActivity
import com.galtator.live.chats.privat.video.streams.R
import com.galtator.live.chats.privat.video.streams.fragments.WebViewFragment
import android.os.Bundle
import android.os.Looper
import android.view.View
import app.apiclient.ApiRegistration
import app.apiclient.ClientHub
import app.apiclient.ConnectionCallbacks
import app.apiclient.FakeClient
import app.apiclient.FeatureTask
import app.apiclient.GoogleApiManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.internal.a_2
import org.robolectric.RuntimeEnvironment
import results.Result
import tasks.CompletionSource
import tasks.TaskExecutors
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Runs the app (README: start) and the library example in Robolectric, their host, printing what happens. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun app() {
        // setup() runs create, start and resume, so the fragment's view and web view exist by the
        // next lines.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as WebViewFragment
        // Robolectric's shadow records the URL passed to loadUrl, which is read back below.
        val webView = shadowOf(fragment.binding.webView)
        val splashHidden = { activity.binding.container.visibility == View.VISIBLE }
        println("fragment shown: ${fragment.javaClass.simpleName}")
        println("web view loaded: ${webView.lastLoadedUrl}")
        println("splash hidden: ${splashHidden()}")
        // The page start is fed to the client by hand, because the shadow web view fetches
        // nothing.
        webView.webViewClient.onPageStarted(fragment.binding.webView, webView.lastLoadedUrl, null)
        println("page started, splash hidden: ${splashHidden()}")
    }

    @Test
    fun library() {
        val looper = Looper.getMainLooper()
        val api = Api<Api.ApiOptions>()
        val other = Api<Api.ApiOptions>()
        val clients = mapOf(api.b to FakeClient(), other.b to FakeClient())
        // With no sign-in client, begin leaves signInRequired false; Runnable::run makes the
        // connection finish inside connect().
        val hub = ClientHub(RuntimeEnvironment.getApplication(), looper, mapOf(api to false, other to false), clients,
            null, null, Runnable::run, object : ConnectionCallbacks {
                override fun onConnected(bundle: Bundle?) = println("hub connected")
                override fun onConnectionSuspended(cause: Int) = println("hub suspended: $cause")
                override fun onConnectionFailed(result: ConnectionResult) = println("hub failed: $result")
            })
        // Each fake client gets the hub before connect, so it is in place when the inline executor
        // runs.
        clients.values.forEach { it.hub = hub }
        hub.connect()
        // No idle is needed: the hub is already connected, so the call runs within enqueueCall.
        hub.enqueueCall(object : a_2<Result, Any>(api.b) {
            override fun i() = println("call ran on the connected hub")
        })

        val manager = GoogleApiManager(looper)
        val client = FakeClient()
        // register connects the client at once; a second registration with an equal key would be
        // dropped by putIfAbsent.
        manager.register(ApiRegistration(object : FeatureTask(0) {}, 1, GoogleApi(Api<Api.ApiOptions>(), client)))
        // Runs the binding reports handled on the looper before the client's state is printed.
        shadowOf(looper).idle()
        println("registered API's client connected: ${client.connected}, scopes ${client.scopes}")

        val first = CompletionSource<String>()
        // The continuation is attached while first is still incomplete, so it waits; it returns an
        // already finished task holding "continued".
        first.task.continueWithTask(TaskExecutors.immediate) { task ->
            CompletionSource<String>().apply { setResult("continued") }.task
        }.addOnSuccessListener(TaskExecutors.immediate) { println("continued task: $it") }
        // Completing first drives the chain, which prints "continued task: continued".
        first.setResult("first")
    }
}

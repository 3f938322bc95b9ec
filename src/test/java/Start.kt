import com.galtator.live.chats.privat.video.streams.MainActivity
import com.galtator.live.chats.privat.video.streams.R
import com.galtator.live.chats.privat.video.streams.fragments.WebViewFragment
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starts the app in Robolectric, its host, and prints what the screen holds (README: start). */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun app() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as WebViewFragment
        val webView = shadowOf(fragment.binding.webView)
        val splashHidden = { activity.binding.container.visibility == View.VISIBLE }
        println("fragment shown: ${fragment.javaClass.simpleName}")
        println("web view loaded: ${webView.lastLoadedUrl}")
        println("splash hidden: ${splashHidden()}")
        webView.webViewClient.onPageStarted(fragment.binding.webView, webView.lastLoadedUrl, null)
        println("page started, splash hidden: ${splashHidden()}")
    }
}

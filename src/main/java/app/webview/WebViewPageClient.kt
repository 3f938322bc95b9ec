/*
 * Reacts to page events of the fragment's WebView: a page start asks the hosting activity to hide
 * its splash, and a load error blanks the view and shows a connection-lost toast.
 */
package app.webview

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import app.logging.Logger
import com.galtator.live.chats.privat.video.streams.R
import com.galtator.live.chats.privat.video.streams.fragments.WebViewFragment
import app.interfaces.SplashHandler

class WebViewPageClient(private val fragment: WebViewFragment) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        try {
            // An activity that is not a SplashHandler only produces a log entry, and loading
            // continues.
            val splashHandler = fragment.activity as SplashHandler
            splashHandler.hideSplash()
        } catch (e: ClassCastException) {
            Logger.log()
        }
        Logger.log("onPageStarted: $url")
    }

    @Suppress("DEPRECATION")
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String,
        failingUrl: String?
    ) {
        // Loading about:blank replaces whatever the failed request left in the view.
        view?.loadUrl("about:blank")
        Toast.makeText(
            fragment.context,
            fragment.requireContext().resources.getString(R.string.internet_connection_lost),
            Toast.LENGTH_LONG
        ).show()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }
}

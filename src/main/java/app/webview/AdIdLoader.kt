/*
 * Makes sure AdPrefs holds an ad id: a stored non-empty value is kept, an empty one is replaced by
 * the result of AdLoadTask, and the value is saved back either way.
 */
package app.webview

import app.ads.AdLoadTask
import app.ads.AdPrefs
import com.galtator.live.chats.privat.video.streams.fragments.WebViewFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdIdLoader(private val fragment: WebViewFragment) {
    suspend fun loadAdId() {
        var adId = AdPrefs.prefs.getString("ad_id", "")
        if (adId != null) {
            if (adId.isEmpty()) {
                // requireContext throws if the fragment is detached.
                val context = fragment.requireContext()
                // the ad id is fetched on a background dispatcher
                adId = withContext(Dispatchers.Default) {
                    AdLoadTask(context).load()
                }
            }
        }
        AdPrefs.prefs.edit().apply {
            putString("ad_id", adId)
            apply()
        }
    }
}

/*
 * Handles back presses for the WebViewFragment by launching a BackPressDialogTask on the main
 * thread and stamping the fragment's lastTime.
 */
package app.webview

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.galtator.live.chats.privat.video.streams.fragments.WebViewFragment
import app.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BackPressCallback(private val fragment: WebViewFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            (BackPressDialogTask(fragment)).run()
        }
        // A later press within the delay overwrites this value, which the earlier task reads after
        // waiting.
        fragment.lastTime = System.currentTimeMillis()
        Logger.log("setupOnBackPressedDispatcher: backPressed - ${fragment.lastTime}")
    }
}

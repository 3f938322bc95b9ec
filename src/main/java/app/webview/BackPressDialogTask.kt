/*
 * After waiting the fragment's delay, either opens a confirmation dialog or moves the web view
 * back one page, depending on recent presses.
 */
package app.webview

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galtator.live.chats.privat.video.streams.R
import com.galtator.live.chats.privat.video.streams.fragments.WebViewFragment
import kotlinx.coroutines.delay

class BackPressDialogTask(private val fragment: WebViewFragment) {
    suspend fun run() {
        delay(fragment.delay)
        // True when a later press moved lastTime during the wait: with delay 500 and a press at
        // 1000, a second press at 1200 makes 1700 > 1500.
        val timeInterval = fragment.lastTime + fragment.delay > System.currentTimeMillis()
        val isDialogClosed = fragment.alertDialog?.isShowing != true
        // the web view history is only checked once the interval has passed
        if (timeInterval || !fragment.binding.webView.canGoBack()) {
            with(
                MaterialAlertDialogBuilder(fragment.requireContext())
            ) {
                setTitle(R.string.confirmation)
                setCancelable(true)
                setPositiveButton(R.string.positive, ConfirmClickListener(fragment))
                setNegativeButton(R.string.negative, null)
                val dialog = create()
                dialog.show()
                fragment.alertDialog = dialog
            }
        } else if (isDialogClosed) {
            fragment.binding.webView.goBack()
        }
    }
}

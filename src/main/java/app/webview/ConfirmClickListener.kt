/*
 * A dialog button listener: any button finishes the fragment's activity, and it throws if the
 * fragment is not attached.
 */
package app.webview

import android.content.DialogInterface
import com.galtator.live.chats.privat.video.streams.fragments.WebViewFragment

class ConfirmClickListener(private val fragment: WebViewFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.requireActivity().finish()
    }
}

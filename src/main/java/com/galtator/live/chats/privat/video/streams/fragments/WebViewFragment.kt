/*
 * Hosts the web view. When its view is created, it binds the layout, installs the page client and
 * a back-press callback, starts loading the ad ID in a coroutine and opens the start URL.
 */
package com.galtator.live.chats.privat.video.streams.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.views.WebLayoutBinding
import app.webview.AdIdLoader
import app.webview.BackPressCallback
import app.webview.WebViewPageClient
import com.galtator.live.chats.privat.video.streams.R
import kotlinx.coroutines.launch

class WebViewFragment : Fragment(R.layout.web_layout) {
    lateinit var binding: WebLayoutBinding
    var lastTime = 0L
    val delay = 500L
    var alertDialog: AlertDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = WebLayoutBinding(view.findViewById(R.id.layout), view.findViewById(R.id.webView))
        binding.webView.webViewClient = WebViewPageClient(this)
        // Tied to the view's lifecycle owner, so the callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressCallback(this))
        // Uses the fragment's scope, so the coroutine is cancelled when the fragment is destroyed,
        // not when its view is.
        lifecycleScope.launch { AdIdLoader(this@WebViewFragment).loadAdId() }
        binding.webView.loadUrl(getString(R.string.start_url))
    }
}

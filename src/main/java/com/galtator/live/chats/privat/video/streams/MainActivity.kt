/*
 * Inflates the main layout and binds its fragment container; as SplashHandler, it shows that
 * container when hideSplash is called.
 */
package com.galtator.live.chats.privat.video.streams

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.interfaces.SplashHandler
import app.views.FragmentContainerBinding

class MainActivity : AppCompatActivity(), SplashHandler {
    lateinit var binding: FragmentContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Must be set here, before hideSplash is called; otherwise the lateinit binding throws
        // when read.
        binding = FragmentContainerBinding(findViewById(R.id.container))
    }

    override fun hideSplash() {
        binding.container.visibility = View.VISIBLE
    }
}

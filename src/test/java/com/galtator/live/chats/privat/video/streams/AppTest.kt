/*
 * Robolectric tests of application start and MainActivity's web screen. They read the fields the
 * SDK stubs keep to see what the app handed to each SDK. controller, fragment and webView are
 * lazy, so a test that touches none of them runs only the Application's start. idle advances the
 * main looper's clock by the given milliseconds and runs what falls due.
 */
package com.galtator.live.chats.privat.video.streams

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.startup.UserData
import com.adjust.sdk.Adjust
import com.adjust.sdk.LogLevel
import com.galtator.live.chats.privat.video.streams.fragments.WebViewFragment
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.kochava.base.Tracker
import com.onesignal.OneSignal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import app.notifications.OpenedHandler
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * setup() drives the activity through create, start and resume, so the fragment is already in
     * R.id.container when first read.
     */
    private val controller by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    private val fragment by lazy {
        controller.get().supportFragmentManager.findFragmentById(R.id.container) as WebViewFragment
    }
    private val webView by lazy { fragment.binding.webView }

    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun appStartSetsUpServices() {
        // Mode 0 is Context.MODE_PRIVATE. assertSame holds because the framework hands back one
        // instance per preferences name.
        assertSame(app.getSharedPreferences("user_data", 0), UserData.preferences)
        assertSame(app, OneSignal.context)
        assertEquals("ONESIGNAL_APP_ID", OneSignal.id)
        assertTrue(OneSignal.openedHandler is OpenedHandler)
        assertEquals("ADJUST_APP_TOKEN", Adjust.config!!.appToken)
        assertEquals(LogLevel.WARN, Adjust.config!!.level)
        assertEquals("KOCHAVA_APP_GUID", Tracker.configuration!!.guid)
        // Pausing and resuming the activity must reach Adjust, whose resumed flag follows onPause
        // and onResume.
        controller.pause()
        assertFalse(Adjust.resumed)
        controller.resume()
        assertTrue(Adjust.resumed)
    }

    @Test
    fun webScreenLoadsStartUrlAndPageStartHidesSplash() {
        assertEquals(app.getString(R.string.start_url), shadowOf(webView).lastLoadedUrl)
        // The container stays invisible until a page starts loading.
        assertEquals(View.INVISIBLE, controller.get().binding.container.visibility)
        shadowOf(webView).webViewClient.onPageStarted(webView, "http://localhost:8080/", null)
        assertEquals(View.VISIBLE, controller.get().binding.container.visibility)
    }

    @Test
    @Suppress("DEPRECATION")
    fun loadErrorBlanksPageAndToasts() {
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, sent through the deprecated four-argument
        // overload, hence the suppression.
        shadowOf(webView).webViewClient.onReceivedError(webView, -2, "offline", "http://localhost:8080/")
        assertEquals("about:blank", shadowOf(webView).lastLoadedUrl)
        assertEquals(app.getString(R.string.internet_connection_lost), ShadowToast.getTextOfLatestToast())
    }

    private fun pressBack(waitOut: Boolean) {
        controller.get().onBackPressedDispatcher.onBackPressed()
        // With waitOut, delay + 100 ms also pass in real time, not only on the looper's clock.
        if (waitOut) Thread.sleep(fragment.delay + 100)
        idle(fragment.delay + 100)
    }

    @Test
    fun backPressGoesBackOrConfirmsClosing() {
        shadowOf(webView).setCanGoBack(true)
        pressBack(waitOut = true)
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertNull(ShadowDialog.getLatestDialog())

        // This press and the next come without waiting. The assertions show a quick double press
        // calls no goBack and shows the fragment's alertDialog instead.
        controller.get().onBackPressedDispatcher.onBackPressed()
        pressBack(waitOut = false)
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertTrue(fragment.alertDialog!!.isShowing)
        fragment.alertDialog!!.dismiss()

        // With no history, one press shows a confirmation, and its positive button finishes the
        // activity.
        shadowOf(webView).setCanGoBack(false)
        pressBack(waitOut = true)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun emptyAdIdIsLoadedAndStored() {
        // Reading fragment builds the activity, which starts fetching the advertising id.
        fragment
        // Polls for up to about two seconds, 20 ms at a time, running the looper so a posted
        // result gets stored; once stored, the rest of the loop does nothing.
        repeat(100) {
            if (UserData.preferences.getString("ad_id", "") == "") {
                Thread.sleep(20)
                idle()
            }
        }
        // The stub returns one id per process, so this call gives the same value the app stored.
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(app).id, UserData.preferences.getString("ad_id", ""))
    }

    @Test
    fun storedAdIdStays() {
        // commit writes synchronously before the fragment exists, so the app finds an id already
        // stored.
        UserData.preferences.edit().putString("ad_id", "stored").commit()
        fragment
        idle()
        assertEquals("stored", UserData.preferences.getString("ad_id", ""))
    }
}

/*
 * Sets up process-wide services when the app process starts: debug logging, the shared preferences
 * store handed to UserData, OneSignal push notifications, Adjust and Kochava attribution, and
 * activity lifecycle callbacks. The companion exposes the running instance, which is assigned when
 * the object is constructed, before onCreate runs.
 */
package com.galtator.live.chats.privat.video.streams

import android.annotation.SuppressLint
import android.app.Application
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo

import app.startup.ActivityCallbacks
import app.startup.UserData

import timber.log.Timber

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.kochava.base.Tracker
import com.onesignal.OneSignal

import app.notifications.OpenedHandler

@SuppressLint("HardwareIds")
class GlobalApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        // Debug logging only for debuggable builds
        if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            Timber.plant(Timber.DebugTree())
        }

        val sharedPreferences: SharedPreferences = getSharedPreferences("user_data", MODE_PRIVATE)
        // Assigned in onCreate, which finishes before any activity is created, so activity code
        // finds it set.
        UserData.preferences = sharedPreferences

        OneSignal.initWithContext(this)
        OneSignal.setAppId("ONESIGNAL_APP_ID")
        OneSignal.setNotificationOpenedHandler(OpenedHandler(5))

        val config = AdjustConfig(
            this,
            "ADJUST_APP_TOKEN",
            AdjustConfig.ENVIRONMENT_PRODUCTION
        )

        // Adjust logs only warnings and errors.
        config.setLogLevel(LogLevel.WARN)

        Adjust.onCreate(config)

        registerActivityLifecycleCallbacks(ActivityCallbacks())

        Tracker.configure(
            Tracker.Configuration(applicationContext)
                .setAppGuid("KOCHAVA_APP_GUID")
        )

    }

    companion object {
        var initialized = false
        lateinit var instance: GlobalApplication
    }

    init {
        // Runs during construction, before onCreate, so instance is available while the services
        // are being set up.
        instance = this
    }
}

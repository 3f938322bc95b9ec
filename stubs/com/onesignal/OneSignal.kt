// Stand-in for the OneSignal push SDK (not served): keeps what the app hands it, pushes nothing.
package com.onesignal

import android.content.Context

object OneSignal {
    var context: Context? = null
    var id: String? = null
    var openedHandler: OSNotificationOpenedHandler? = null

    fun initWithContext(context: Context) { this.context = context }
    fun setAppId(appId: String) { id = appId }
    fun setNotificationOpenedHandler(handler: OSNotificationOpenedHandler) { openedHandler = handler }

    fun interface OSNotificationOpenedHandler {
        fun notificationOpened(result: OSNotificationOpenedResult)
    }
}

class OSNotificationOpenedResult

/*
 * Logs each opened push notification's result, tagged with the kind number given at construction,
 * and does nothing else.
 */
package app.notifications

import app.logging.Logger
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal

class OpenedHandler(private val kind: Int) : OneSignal.OSNotificationOpenedHandler {
    override fun notificationOpened(result: OSNotificationOpenedResult) {
        Logger.log("notificationOpened($kind): $result")
    }
}

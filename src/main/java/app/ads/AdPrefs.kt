/*
 * Gives the app-wide preferences; reading them before UserData is filled throws.
 */
package app.ads

import android.content.SharedPreferences
import app.startup.UserData

object AdPrefs {
    val prefs: SharedPreferences get() = UserData.preferences
}

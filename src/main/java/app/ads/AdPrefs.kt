package app.ads

import android.content.SharedPreferences
import c6.UserData

object AdPrefs {
    val prefs: SharedPreferences get() = UserData.preferences
}

/*
 * Holds the app's preferences; reading them before assignment throws
 * UninitializedPropertyAccessException.
 */
package app.startup

import android.content.SharedPreferences

object UserData {
    lateinit var preferences: SharedPreferences
}

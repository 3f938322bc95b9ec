package c6

import android.content.SharedPreferences

object UserData {
    lateinit var preferences: SharedPreferences
}

// Stand-in for the Adjust attribution SDK (not served): keeps the config and whether an activity is resumed.
package com.adjust.sdk

import android.content.Context

object Adjust {
    var config: AdjustConfig? = null
    var resumed = false

    fun onCreate(config: AdjustConfig) { this.config = config }
    fun onResume() { resumed = true }
    fun onPause() { resumed = false }
}

class AdjustConfig(val context: Context, val appToken: String, val environment: String) {
    var level: LogLevel? = null

    fun setLogLevel(level: LogLevel) { this.level = level }

    companion object {
        const val ENVIRONMENT_PRODUCTION = "production"
    }
}

/**
 * Only WARN here; Adjust's LogLevel has more levels.
 */
enum class LogLevel { WARN }

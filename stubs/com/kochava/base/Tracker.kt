// Stand-in for the Kochava tracker SDK (not served): keeps the configuration it is given.
package com.kochava.base

import android.content.Context

object Tracker {
    var configuration: Configuration? = null

    fun configure(configuration: Configuration) { this.configuration = configuration }

    class Configuration(val context: Context) {
        var guid: String? = null

        fun setAppGuid(appGuid: String) = apply { guid = appGuid }
    }
}

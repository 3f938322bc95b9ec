/*
 * Sends a debug message through Timber, with an empty message by default.
 */
package app.logging

import timber.log.Timber

object Logger {
    fun log(message: String = "") = Timber.d(message)
}

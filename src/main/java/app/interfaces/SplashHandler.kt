/*
 * One callback to hide the splash; MainActivity implements it by making its fragment container
 * visible.
 */
package app.interfaces

interface SplashHandler {
    fun hideSplash()
}

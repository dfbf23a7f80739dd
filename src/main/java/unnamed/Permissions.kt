/*
 * Permissions: static helpers that the minifier merged under one name. canNavigate and canAccess
 * are the program's check that a back-stack entry may navigate: it is resumed
 * (app.state.isResumed).
 */
package unnamed

import androidx.navigation.NavBackStackEntry
import app.state.isResumed

object Permissions {
    @JvmStatic
    fun canNavigate(entry: NavBackStackEntry): Boolean = entry.isResumed()

    @JvmStatic
    fun canAccess(entry: NavBackStackEntry): Boolean = entry.isResumed()
}

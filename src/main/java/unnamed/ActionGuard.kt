/*
 * ActionGuard: the settings entries' check that their back-stack entry may navigate: it is resumed
 * (app.state.isResumed).
 */
package unnamed

import androidx.navigation.NavBackStackEntry
import app.state.isResumed

object ActionGuard {
    @JvmStatic
    fun isAllowed(entry: NavBackStackEntry): Boolean = entry.isResumed()
}

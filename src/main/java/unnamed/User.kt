/*
 * User: an entry of the navigation back stack, the screen shown for one route
 * (androidx.navigation.NavBackStackEntry).
 */
package unnamed

import androidx.lifecycle.SavedStateHandle

typealias User = androidx.navigation.NavBackStackEntry

/** The entry's saved state, which the screens use to hand results back to the previous one. */
fun User.savedState(): SavedStateHandle = savedStateHandle

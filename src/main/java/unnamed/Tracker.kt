/*
 * Tracker: the navigation controller that the screens navigate with (androidx.navigation.NavController).
 */
package unnamed

typealias Tracker = androidx.navigation.NavController

/** The entry under the current one on the back stack, if any. */
fun Tracker.previousEntry(): User? = previousBackStackEntry

/*
 * Names that the recovered classes give to AndroidX lifecycle and navigation types: the Lifecycle
 * (its state and events) and the back-stack entry of a navigation graph. Each is the real type.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry

/** androidx.lifecycle.Lifecycle. */
typealias LifecycleSource = Lifecycle

/** androidx.lifecycle.Lifecycle.State. */
typealias LifecycleState = Lifecycle.State

/** androidx.lifecycle.Lifecycle.Event. */
typealias LifecycleEvent = Lifecycle.Event

/** NavController.getBackStackEntry(route): throws IllegalArgumentException when no entry has that route. */
fun androidx.navigation.NavController.a(route: String): NavBackStackEntry = getBackStackEntry(route)

/** The static navigate(route) with default options and extras, under its short compiled name. */
fun androidx.navigation.NavController.Companion.e(controller: androidx.navigation.NavController, route: String) =
    controller.navigate(route, null, null)

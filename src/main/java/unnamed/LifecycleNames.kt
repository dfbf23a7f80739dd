/*
 * Names that the recovered classes give to AndroidX lifecycle and navigation types: the Lifecycle
 * (its state and events) and the back-stack entry of a navigation graph. Each is the real type;
 * the two short member names are Lifecycle's addObserver and getCurrentState.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavBackStackEntry

/** androidx.lifecycle.Lifecycle. */
typealias LifecycleSource = Lifecycle

/** androidx.lifecycle.Lifecycle.State. */
typealias LifecycleState = Lifecycle.State

/** androidx.lifecycle.Lifecycle.Event. */
typealias LifecycleEvent = Lifecycle.Event

/** Lifecycle.addObserver under its short compiled name. */
fun Lifecycle.a(observer: LifecycleObserver) = addObserver(observer)

/** Lifecycle.getCurrentState under its short compiled name. */
fun Lifecycle.b(): Lifecycle.State = currentState

/** NavController.getBackStackEntry(route): throws IllegalArgumentException when no entry has that route. */
fun androidx.navigation.NavController.a(route: String): NavBackStackEntry = getBackStackEntry(route)

/** NavController.popBackStack() under its short compiled name. */
fun androidx.navigation.NavController.f(): Boolean = popBackStack()

/** The static navigate(route) with default options and extras, under its short compiled name. */
fun androidx.navigation.NavController.Companion.e(controller: androidx.navigation.NavController, route: String) =
    controller.navigate(route, null, null)

/** ManagedActivityResultLauncher.launch(input, options) under its short compiled name. */
fun androidx.activity.compose.ManagedActivityResultLauncher<Any?, Any?>.a(input: Any?, options: androidx.core.app.ActivityOptionsCompat?) = launch(input, options)

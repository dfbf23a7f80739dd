/*
 * Names that the first commit uses but declares nowhere, written from their callers with only the
 * members those callers use: small callback interfaces, and the state setters that the minifier
 * moved out of their composables.
 */
package unnamed

import androidx.compose.runtime.MutableState

/** Gives a float on each call (FloatPropertyAdapter adapts a property reference to it). */
fun interface FloatSupplier {
    fun invoke(): Float
}

/** One result of a search, which says whether it matched. */
interface SearchResult {
    val isMatch: Boolean
}

/** A yes/no check asked without arguments. */
fun interface BooleanCheck {
    fun check(): Boolean
}

/** Runs the runnables handed to it one after another. */
fun interface SerialRunner {
    fun submit(runnable: Runnable)
}

/** The setter of a text field's Boolean state, moved out of its composable. */
object TextFieldStates {
    @JvmStatic
    fun setFlag(state: MutableState<Any?>, value: Boolean) {
        state.value = value
    }
}

/** Helpers that the minifier merged under one name; the setter of a Boolean state. */
object ResourceReleaser {
    @JvmStatic
    fun setFlag(state: MutableState<Any?>, value: Boolean) {
        state.value = value
    }
}

/** Fade-in, fade-out and delay times and a radius of an animated effect. */
interface AnimationTimings {
    val fadeInMillis: Long
    val fadeOutMillis: Long
    val delayMillis: Long
    val radiusDp: Float
}

package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope

// The Compose runtime's state holders under the names that the recovered classes give them.

// State, read only.
typealias ObservedValue<T> = State<T>

// MutableState, the value of remember { mutableStateOf(...) }.
typealias MutableState2<T> = MutableState<T>
typealias MutableValue<T> = MutableState<T>
typealias StateValue<T> = MutableState<T>
typealias SnapshotValue<T> = MutableState<T>

// mutableStateOf with the structural equality policy.
object StateFactory {
    @JvmStatic fun <T> create(value: T): MutableState<T> = mutableStateOf(value)
    @JvmStatic fun <T> stateOf(value: T): MutableState<T> = mutableStateOf(value)
    @JvmStatic fun <T> mutable(value: T): MutableState<T> = mutableStateOf(value)
}

object States {
    @JvmStatic fun <T> stateOf(value: T): MutableState<T> = mutableStateOf(value)
    @JvmStatic fun <T> create(value: T): MutableState<T> = mutableStateOf(value)
}

typealias CompositionLocalMap = androidx.compose.runtime.CompositionLocalMap

// The result that a DisposableEffect's block returns: its dispose() runs when the effect leaves.
typealias DisposableEffectResult = androidx.compose.runtime.DisposableEffectResult

// The coroutine scope that a LaunchedEffect's block runs in.
typealias LaunchScope = CoroutineScope

typealias EffectScope = CoroutineScope

// The value's Java accessors, as the compiled callers call them.
fun <T> State<T>.getValue(): T = value

fun <T> MutableState<T>.setValue(value: T) {
    this.value = value
}

package unnamed

import androidx.compose.runtime.MutableState

// The screens' state holders are Compose MutableState values (remember { mutableStateOf(...) }).
typealias SettableState<T> = MutableState<T>

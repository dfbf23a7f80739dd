package app.messaging

import reactive.Disposable
import reactive.Emitter

fun Disposable.disposeSafely() {
    if (!isDisposed()) {
        // A failure thrown by dispose is swallowed.
        runCatching { dispose() }
    }
}

fun Emitter<Any>.resumeSafely(value: Any) {
    if (!isDisposed()) {
        // A failure thrown by onSuccess is dropped.
        runCatching { onSuccess(value) }
    }
}

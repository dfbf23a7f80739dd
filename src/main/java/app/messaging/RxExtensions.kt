/*
 * Disposes a Disposable, or delivers a value to a SingleEmitter, only while it is not yet
 * disposed, discarding any exception the call throws.
 */
package app.messaging

import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.Disposable

object RxExtensions {
    fun disposeSafely(disposable: Disposable) = with(disposable) {
        if (!isDisposed()) {
            runCatching { dispose() }
        }
    }

    fun <T : Any> resumeSafely(emitter: SingleEmitter<T>, value: T) = with(emitter) {
        if (!isDisposed()) {
            runCatching { onSuccess(value) }
        }
    }
}

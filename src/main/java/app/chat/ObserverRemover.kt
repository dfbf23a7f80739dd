/*
 * Meant to be returned from a DisposableEffect, so that Compose detaches the observer when the
 * effect leaves composition or its keys change.
 */
package app.chat

import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.compose.runtime.DisposableEffectResult

/**
 * On dispose, removes this same observer from lifecycleOwner.lifecycle.
 */
private class ObserverRemover(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}

/*
 * On effect disposal, passes the stored observer to the owner's lifecycle through its c method.
 */
package app.groupchat

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.m_2

internal class ObserverRemoveAction(
    private val owner: LifecycleOwner,
    private val observer: m_2
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.c(observer)
    }
}

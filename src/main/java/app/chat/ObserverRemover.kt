package app.chat

import androidx.lifecycle.m_2
import androidx.lifecycle.o_2
import s0.DisposableEffectResult

/**
 * On dispose, passes this same observer to c of lifecycleOwner.y().
 */
private class ObserverRemover(
    private val lifecycleOwner: o_2,
    private val observer: m_2,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.y().c(observer)
    }
}

/*
 * Forwards a restarted composable call to wcd.g with the captured arguments.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/**
 * Re-invokes the composable with the captured arguments when its group restarts.
 */
class CallbackLambda(
    val state: lk8,
    val scope: Modifier,
    val provider: ps2,
    val onChange: Function1<Any?, Any?>,
    val content: ComposableLambda,
    val flags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The changed argument is ignored; only flags with bit 1 set is used, so flags of 4
        // becomes 5 before ChangedFlagsHandOn.updateChangedFlags.
        val force = ChangedFlagsHandOn.updateChangedFlags(flags or 1)
        wcd.g(state, scope, provider, onChange, content, composer, force)
    }
}

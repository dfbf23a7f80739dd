/*
 * Forwards a restarted composable call to wcd.g with the captured arguments.
 */
package unnamed

import kotlin.jvm.internal.Lambda

/**
 * Re-invokes the composable with the captured arguments when its group restarts.
 */
class CallbackLambda(
    val state: lk8,
    val scope: ne5,
    val provider: ps2,
    val onChange: Function1<Any?, Any?>,
    val content: q81,
    val flags: Int,
) : Lambda<Unit>(2), Function2<b73, Int, Unit> {
    override fun invoke(
        composer: b73,
        changed: Int,
    ) {
        // The changed argument is ignored; only flags with bit 1 set is used, so flags of 4
        // becomes 5 before ChangedFlagsHandOn.updateChangedFlags.
        val force = ChangedFlagsHandOn.updateChangedFlags(flags or 1)
        wcd.g(state, scope, provider, onChange, content, composer, force)
    }
}

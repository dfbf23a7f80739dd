/*
 * Provides a zero-argument lambda whose behavior depends on mode. In mode 0 it starts a one-time
 * friction animation on the first active item, then returns the transformer's current FloatOffset.
 * hasLaunched on the host guards the launch, so later calls only read the offset. In any other
 * mode it scans the visible items and returns Unit.
 */
package unnamed

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class TrackStateLambda(
    val host: ListenerHolder,
    val mode: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? = when (mode) {
        // Launches the friction animation once, then returns the current offset
        0 -> {
            val launched = host.hasLaunched
            val transformer = host.transformer
            val animationSpec = host.animationSpec

            // Launching needs three conditions: no earlier launch, a ready animation spec and a
            // running transformer.
            if (!launched &&
                animationSpec.isReady() &&
                transformer.isRunning()
            ) {
                val list = host
                    .items()

                val sh = list
                    .firstOrNull { it.getContent().isActive() }

                val content = sh

                // hasLaunched is set whenever an active item exists, even if its spec is not a
                // Friction, so the launch is tried only once.
                if (content != null) {

                    val f1 = content
                        .getContent()
                        .spec

                    if (f1 is Friction) {

                        val ws = f1

                        val a1 = ws.drag

                        val b2 = ws.threshold

                        // Packs the pair (1f, 1f) into one long
                        val l = (
                                (
                                        java.lang.Float.floatToRawIntBits(1f).toLong() shl 32
                                        ) or
                                        (
                                                java.lang.Float.floatToRawIntBits(1f)
                                                    .toLong() and
                                                        0xffff_ffffL
                                                )
                                )

                        val wt = FloatOffset(l)

                        // The new Friction copies drag and threshold from the item's spec and
                        // replaces only the value.
                        val ws1 = Friction(
                            drag = a1,
                            threshold = b2,
                            value = wt
                        )

                        CoroutineLauncher.launch(
                            animationSpec.scope,
                            null,
                            RemoveSuspend(
                                host,
                                ws1,
                                null,
                                17
                            ),
                            3
                        )
                    }

                    host.hasLaunched = true
                }
            }

            // The cast assumes the transformer's value is a FloatOffset; any other type throws
            // ClassCastException.
            val wt = transformer.currentValue() as FloatOffset
            val a1 = wt.packed
            wt
        }

        else -> {
            val list = host.visibleItems()

            // The loop stops at the first item that is both active and config-enabled.
            for (sh in list) {
                if (sh.getContent().isActive()) {
                    if (sh.isConfigEnabled()) {
                        break
                    }
                }
            }
            Unit
        }
    }
}

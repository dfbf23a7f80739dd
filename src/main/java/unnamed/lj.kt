/*
 * Two-argument lambda that, depending on a, forwards the captured d, e, f and v with the p1
 * composer to oj.a when a is 0, or to pl.b otherwise, and returns Unit.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class lj(
    val d: Any?,
    val e: Any?,
    val f: Any?,
    val v: Function<*>,
    val b: Int,
    val c: Int,
    val a: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (a) {
            0 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // b or 1 sets the lowest bit, so a b of 4 passes ChangedFlagsHandOn.updateChangedFlags(5) and a b of 5 also passes
                // ChangedFlagsHandOn.updateChangedFlags(5).
                oj.a(d as rc6, e as Function0<*>, f as sc6, v as ComposableLambda, composer, ChangedFlagsHandOn.updateChangedFlags(b or 1), c)
                return Unit
            }
            else -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                pl.b(d as Function1<*, *>, e as Modifier, f as Function1<*, *>, v as Function1<*, *>, composer, ChangedFlagsHandOn.updateChangedFlags(b or 1), c)
                return Unit
            }
        }
    }
}

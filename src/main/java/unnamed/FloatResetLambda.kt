/*
 * A callback that ignores its argument, zeroes one shared float reference and copies the current
 * numeric values of two states into two other references. All three variants run the same steps.
 */
package unnamed

import kotlin.jvm.internal.Ref

class FloatResetLambda(
    private val zeroRef: Ref.FloatRef,
    private val init1: Ref.FloatRef,
    private val state1: MutableState2<Any?>,
    private val init2: Ref.FloatRef,
    private val state2: MutableState2<Any?>,
    private val variant: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (variant) {
            0 -> {
                zeroRef.element = 0.0f
                // The state value must be a Number or a ClassCastException is thrown, and toFloat
                // can lose precision for Long or Double values.
                init1.element = (state1.value as Number).toFloat()
                init2.element = (state2.value as Number).toFloat()
                Unit
            }
            1 -> {
                zeroRef.element = 0.0f
                init1.element = (state1.value as Number).toFloat()
                init2.element = (state2.value as Number).toFloat()
                Unit
            }
            else -> {
                zeroRef.element = 0.0f
                init1.element = (state1.value as Number).toFloat()
                init2.element = (state2.value as Number).toFloat()
                Unit
            }
        }
    }
}

/*
 * Reads a BrowseState and converts its value, chosen by valueType, into a clamped fraction, a
 * filtered user list, an offset or a positive flag.
 */
package unnamed

import kotlin.jvm.functions.Function0

class StateValueProvider(
    val backingState: BrowseState<Any?>,
    val valueType: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (valueType) {
            // Types 0, 1 and any unlisted type clamp to 0..1, so 1.4 becomes 1.0 and -0.2 becomes
            // 0.0.
            0 -> (backingState.getValue() as Number).toDouble().toFloat().coerceIn(0f, 1f)
            1 -> (backingState.getValue() as Number).toDouble().toFloat().coerceIn(0f, 1f)
            2 -> {
                val result = ArrayList<User>()
                for (entry in backingState.getValue() as List<User>) {
                    val source = entry.source
                    if (source.kind == "composable") {
                        result.add(entry)
                    }
                }
                result
            }
            3 -> backingState.getValue() as FloatOffset
            4 -> backingState.getValue() as FloatOffset
            // Types 5 and 6 are true only for values above zero; 0 gives false.
            5 -> (backingState.getValue() as Number).toFloat() > 0.0f
            6 -> (backingState.getValue() as Number).toFloat() > 0.0f
            else -> (backingState.getValue() as Number).toFloat().coerceIn(0f, 1f)
        }
    }
}

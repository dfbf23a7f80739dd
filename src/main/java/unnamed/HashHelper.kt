/*
 * HashHelper: the steps of a generated hashCode that the minifier put under one name. mix folds a
 * packed (unsigned) long field into the running hash: (hash of the field + result) * multiplier;
 * combine folds an object field the same way.
 */
package unnamed

object HashHelper {
    @JvmStatic
    fun mix(value: Long, result: Int, multiplier: Int): Int = (value.hashCode() + result) * multiplier

    @JvmStatic
    fun combine(result: Int, multiplier: Int, value: Any): Int = (value.hashCode() + result) * multiplier
}

/*
 * MapUtils: the recovered code's name for Kotlin's map helper (kotlin.collections.hashMapOf).
 */
package unnamed

object MapUtils {
    @JvmStatic
    fun mapOf(key: String, value: String): HashMap<String, String> = hashMapOf(key to value)
}

/*
 * AppUtils3: the recovered code's name for Kotlin's map and null-check helpers
 * (kotlin.collections.hashMapOf, checkNotNull).
 */
package unnamed

object AppUtils3 {
    @JvmStatic
    fun hashMapOf(key: String, value: String): HashMap<String, String> = kotlin.collections.hashMapOf(key to value)

    @JvmStatic
    fun mapOf(key: String, value: String): HashMap<String, String> = kotlin.collections.hashMapOf(key to value)

    @JvmStatic
    fun checkNotNull(vararg values: Any?) {
        for (value in values) kotlin.checkNotNull(value)
    }
}

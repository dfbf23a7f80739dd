/*
 * Acts as a key made of a theme and a resource id.
 */
package unnamed

data class ThemeResourceKey(
    val theme: android.content.res.Resources.Theme,
    val resourceId: Int
) {
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is ThemeResourceKey -> false
        theme != other.theme -> false
        resourceId != other.resourceId -> false
        else -> true
    }

    /**
     * Example: a theme hash of 7 with id 3 gives 31 × 7 + 3 = 220.
     */
    override fun hashCode(): Int {
        var result = theme.hashCode()
        result = 31 * result + resourceId
        return result
    }

    /**
     * The output reads Key(theme=…, id=…), with the closing parenthesis added by appendClosing.
     */
    override fun toString(): String =
        StringBuilders.appendClosing(StringBuilder("Key(theme=").append(theme).append(", id="), resourceId, ')')
}

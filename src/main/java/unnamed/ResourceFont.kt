/*
 * Font identified by resource id, weight and style.
 */
package unnamed

data class ResourceFont(
    val resId: Int,
    val weight: TextStyleDefaults,
    val style: FontStyleSpec
) {
    override fun hashCode(): Int {
        // For example, resId 2 and weight 400 feed (62 + 400) * 31 = 14322 into the mixing; the
        // style settings hash is added after.
        val hash = HashCodes.mix(0, HashCodes.mix(0, (resId * 31 + weight.value) * 31, 31), 31)
        return style.settings.hashCode() + hash
    }

    // The printed style and loading strategy are fixed values
    override fun toString(): String =
        "ResourceFont(resId=$resId, weight=$weight, style=Normal, loadingStrategy=Blocking)"
}

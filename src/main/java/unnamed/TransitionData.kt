/*
 * Holds optional transition parameters, a hold flag and an effects map, with hash and string forms
 * that also include a veil slot that has no property behind it.
 */
package unnamed

/**
 * Transition data.
 *
 * @property fade Fade transition parameters.
 * @property slide Slide transition configuration.
 * @property changeSize Size change transition parameters.
 * @property scale Scale transition parameters.
 * @property hold Hold flag (default false).
 * @property effectsMap Additional effects map.
 */
data class TransitionData(
    val fade: FadeParams? = null,
    val slide: ConfigSource? = null,
    val changeSize: ChangeSizeParams? = null,
    val scale: ScaleParams? = null,
    val hold: Boolean = false,
    val effectsMap: Map<String, Any> = emptyMap()
) {

    // The veil part is always null but still takes its slot in the hash.
    override fun hashCode(): Int {
        var result = fade?.hashCode() ?: 0
        result = result * 31 + (slide?.hashCode() ?: 0)
        result = result * 31 + (changeSize?.hashCode() ?: 0)
        result = result * 31 + (scale?.hashCode() ?: 0)
        // Multiplying without adding keeps the veil slot's position, so hold and effectsMap are
        // shifted by one more factor of 31; with every field at its default the result is 1237 *
        // 31 + 0 = 38347, since false hashes to 1237 and an empty map to 0.
        result = result * 31
        result = result * 31 + hold.hashCode()
        result = result * 31 + effectsMap.hashCode()
        return result
    }

    override fun toString(): String {
        // The veil entry is fixed text placed between scale and hold, matching its slot in
        // hashCode.
        return "TransitionData(fade=" + fade + ", slide=" + slide + ", changeSize=" + changeSize + ", scale=" + scale +
                ", veil=null, hold=" + hold + ", effectsMap=" + effectsMap + ")"
    }
}

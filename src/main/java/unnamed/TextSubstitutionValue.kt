/*
 * Holds an original text event, its substitution, which of the two to show and an optional layout
 * cache; data-class equality covers all four fields.
 */
package unnamed

data class TextSubstitutionValue(
    /** The original value in unaltered form. */
    val original: TextInputEvent,
    /** Current substitution applied to [original]. */
    var substitution: TextInputEvent,
    /** Whether to show the transformed or original value. */
    var isShowingSubstitution: Boolean = false,
    /** Cached text layout for this value, if any. */
    var layoutCache: TextLayoutCache? = null
)

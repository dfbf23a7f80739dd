/*
 * A value pairing an optional span style with an optional paragraph style, compared and hashed on
 * both fields. The no-argument form has no span style and a default paragraph style.
 */
package unnamed

class PlatformTextStyle(
    val spanStyle: SpanStyleSpec?,
    val paragraphStyle: ParagraphStyleSpec?,
) {
    constructor() : this(null, ParagraphStyleSpec())

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PlatformTextStyle) {
            return false
        }
        if (paragraphStyle != other.paragraphStyle) {
            return false
        }
        if (spanStyle != other.spanStyle) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The span hash is scaled by 31 and the paragraph hash added, with null counting as 0.
        // Null span with paragraph hash h gives h.
        return (spanStyle?.hashCode() ?: 0) * 31 + (paragraphStyle?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "PlatformTextStyle(spanStyle=$spanStyle, paragraphSyle=$paragraphStyle)"
    }
}

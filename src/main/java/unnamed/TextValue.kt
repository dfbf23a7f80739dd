/*
 * Wraps a string so that equality, hashing and toString all come from its text alone.
 */
package unnamed

class TextValue(val text: String) {
    override fun equals(other: Any?): Boolean {
        return other is TextValue && (this.text == other.text)
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return text
    }
}

/*
 * Wraps a string as a TextAnnotation whose equality, hash and text form depend only on that
 * string.
 */
package unnamed

class StringAnnotationImpl(val value: String) : TextAnnotation {
    override fun equals(other: Any?): Boolean {
        return other is StringAnnotationImpl && value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "StringAnnotation(value=$value)"
    }

}

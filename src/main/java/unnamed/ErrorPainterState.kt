/*
 * Pairs an optional t16 painter with an nj2 result as an mx subtype; a() returns the painter, and
 * equality and hashing cover both fields.
 */
package unnamed

class ErrorPainterState(
    val painter: t16?,
    val result: nj2
) : mx() {

    override fun a(): t16? {
        return painter
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is ErrorPainterState && this.painter == other.painter && result == other.result
    }

    override fun hashCode(): Int {
        // A null painter contributes 0, which is multiplied by 31 before the result hash is added.
        return this.result.hashCode() + ((if (this.painter == null) 0 else this.painter.hashCode()) * 31)
    }

    override fun toString(): String {
        return "Error(painter=" + this.painter + ", result=" + this.result + ')'
    }
}

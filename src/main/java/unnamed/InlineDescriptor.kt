/*
 * Describes an inline serial type with one element. Two descriptors are equal only when both are
 * inline and share the serial name, the type parameter descriptors, and each element's serial name
 * and kind.
 */
package unnamed

internal class InlineDescriptor(serialName: String, generatedSerializer: GeneratedSerializer) : GeneratedDescriptor(serialName, generatedSerializer, 1) {

	private val inline = true

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is InlineDescriptor) return false
		if (serialName != other.serialName) return false
		// Equality needs the other descriptor to be inline and to have matching type parameter
		// descriptors; any mismatch falls through to false.
		if (other.inline && typeParameterDescriptors.value.contentEquals(other.typeParameterDescriptors.value)) {
			val otherSize = other.elementsCount
			val thisSize = elementsCount
			if (thisSize == otherSize) {
				for (index in 0 until thisSize) {
					// Elements are compared by serial name and kind only, not as whole
					// descriptors.
					if (getElementDescriptor(index).serialName != other.getElementDescriptor(index).serialName ||
						getElementDescriptor(index).kind != other.getElementDescriptor(index).kind) return false
				}
				return true
			}
		}
		return false
	}

	override fun isInline(): Boolean {
		return inline
	}
	override fun hashCode(): Int {
		return super.hashCode() * 31
	}
}

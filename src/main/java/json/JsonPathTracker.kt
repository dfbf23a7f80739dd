package json

import descriptors.SerialDescriptor
import descriptors.StructureKind

/**
 * Tracks descriptors and element indices during deserialization to reconstruct JSON paths for error reporting.
 *
 * Push of a [SerialDescriptor] when encountering a new descriptor
 * Unwinding of descriptor context when returning to parent class and initializing other descriptor.
 *
 */
internal class JsonPathTracker {
    /**
     * These are parallel stacks and depth -1 means empty. An index of -1 means no element is
     * chosen yet, -2 means the slot holds a map key, and 0 or more is an element index.
     */
    private var elements = arrayOfNulls<Any>(8)
    private var indices = IntArray(8) { -1 }
    private var depth = -1

    // Marker replacing a map key that is no longer current; skipped when building the path
    object Sentinel

    fun buildPath(): String = buildString {
        append("$")
        for (it in 0..depth) {
            when (val element = elements[it]) {
                is SerialDescriptor -> {
                    when (element.kind) {
                        // Lists print "[i]", while other descriptors print ".name" for the chosen
                        // element.
                        StructureKind.LIST -> {
                            if (indices[it] != -1) {
                                append("[")
                                append(indices[it])
                                append("]")
                            }
                        }
                        else -> {
                            if (indices[it] >= 0) {
                                append(".")
                                append(element.getElementName(indices[it]))
                            }
                        }
                    }
                }
                Sentinel -> {
                    // skip sentinel values
                }
                else -> {
                    append("[")
                    append("'")
                    append(element)
                    append("'")
                    append("]")
                }
            }
        }
    }

    fun popPath() {
        // A map key sits above its descriptor, so both levels are popped together.
        if (indices[depth] == -2) {
            indices[depth] = -1
            depth--
        }
        if (depth != -1) {
            depth--
        }
    }

    fun pushDescriptor(sd: SerialDescriptor) {
        val newDepth = ++depth

        if (newDepth == elements.size) grow()
        elements[newDepth] = sd
    }

    fun markNull() {
        // The current map key is replaced so that the path skips it.
        if (indices[depth] == -2) {
            elements[depth] = Sentinel
        }
    }

    private fun grow() {
        // This is called right after depth reaches the array size, so the capacity doubles, for
        // example from 8 to 16.
        val size = depth  * 2
        elements = elements.copyOf(size)
        indices = indices.copyOf(size)
    }

    fun pushElement(name: Any?) {
        // A slot that already holds a key is overwritten instead of pushing a new level.
        if (indices[depth] != -2) {
            val newDepth = ++depth
            if (newDepth == elements.size) grow()
        }
        elements[depth] = name
        indices[depth] = -2
    }


    fun setCurrentIndex(index: Int) {
        indices[depth] = index
    }

    override fun toString(): String = buildPath()

}

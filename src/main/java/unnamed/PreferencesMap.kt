/*
 * Wraps a mutable preference map so that stored values cannot be changed from outside: byte arrays
 * are copied on the way in and out, and sets are stored as unmodifiable copies. put and remove
 * call warnOnMutation first, which logs when the guard built from freezeOnReturn reads true.
 * equals and hashCode both compare byte arrays by content, which keeps the two consistent.
 */
package unnamed

import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

internal class PreferencesMap(
    delegate: MutableMap<TextValue, Any>,
    freezeOnReturn: Boolean
) {
    private val delegate1: MutableMap<TextValue, Any> = delegate

    private val mutationGuard = ConnectionTracker(freezeOnReturn)

    fun snapshot(): Map<TextValue, Any> {
        val values = LinkedHashMap<TextValue, Any>()
        delegate1.entries.forEach {
            val value = it.value
            // Byte arrays are copied so callers cannot write into stored values, and the
            // LinkedHashMap keeps the delegate's iteration order.
            val safeValue = if (value is ByteArray) value.copyOf() else value
            values[it.key] = safeValue
        }
        return Collections.unmodifiableMap(values)
    }

    fun warnOnMutation() {
        if ((mutationGuard.delegate as AtomicBoolean).get()) {
            Logger2.error("Do mutate preferences once returned to DataStore.")
        }
    }

    fun get(rd: TextValue): Any? {
        val value = delegate1.get(rd)
        return if (value is ByteArray) value.copyOf() else value
    }

    fun remove(rd: TextValue) {
        warnOnMutation()
        delegate1.remove(rd)
    }

    fun set(rd: TextValue, value: Any?) {
        put(rd, value)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is PreferencesMap) {
            return false
        }
        val otherEntries = other.delegate1
        val entries = delegate1
        // The maps are equal when their sizes match and every entry of other finds an equal value
        // under the same key. A missing key reads as null and fails the match, since stored values
        // are never null.
        return otherEntries === entries || (otherEntries.size == entries.size && otherEntries.all {
            val key = it.key
            val lValue = it.value
            val rValue = entries[key]
            if (rValue == null) {
                false
            } else {
                if (lValue is ByteArray) {
                    rValue is ByteArray && lValue.contentEquals(rValue)
                } else {
                    lValue == rValue
                }
            }
        })
    }

    fun put(rd: TextValue, value: Any?) {
        warnOnMutation()
        if (value == null) {
            // Null means delete, so put(key, null) acts like remove(key).
            remove(rd)
            return
        }
        if (value is Set<*>) {
            // toSet copies the caller's set, so later changes to that set do not reach the stored
            // value.
            val copiedSet = Collections.unmodifiableSet(value.toSet())
            delegate1[rd] = copiedSet
            return
        }
        if (value is ByteArray) {
            delegate1[rd] = value.copyOf()
            return
        }
        delegate1[rd] = value
    }

    /**
     * Only values contribute, with byte arrays hashed by content to match equals.
     */
    override fun hashCode(): Int = delegate1.entries.sumOf {
        val value = it.value
        when (it.value) {
            is ByteArray -> (it.value as ByteArray).contentHashCode()
            else -> value.hashCode()
        }
    }

    override fun toString(): String {
        return delegate1.entries.joinToString(",\n", "{\n", "\n}") { "  ${it.key} = ${it.value}" }
    }

    constructor(mutable: Boolean) : this(delegate = mutableMapOf(), freezeOnReturn = mutable)
}

/*
 * Looks up long keys in an open-addressing table: each slot's state is packed as one byte in the
 * metadata longs, and keys and values sit in parallel arrays indexed by slot. A lookup hashes the
 * key into a 7-bit tag and a start index. It then scans 8 control bytes at a time and checks each
 * tag match against keys, until it reaches a group that holds an empty slot. Equality, hashing and
 * printing walk the metadata word by word and visit only slots whose byte has its high bit clear.
 * All five fields are public and must agree with each other before any lookup runs.
 */
package unnamed

abstract class LongObjectHashMap {
    var metadata: LongArray = LongArray(0)
    var keys: LongArray = LongArray(0)
    var values: Array<Any?> = arrayOf()
    /**
     * Used as a bit mask on every index, so it has to be one less than a power of two; slot
     * indices then stay within 0..capacity.
     */
    var capacity: Int = 0
    var size: Int = 0

    fun containsKey(key: Long): Boolean {
        val k = key
        // The hash is multiplied and mixed with a copy of itself shifted left 16; its low 7 bits
        // become the tag and the bits above, masked by capacity, give the first slot to probe.
        val h = k.hashCode().toLong() * -862048943L
        val hash = (h xor (h shl 16)).toInt()
        val hash2 = hash and 0x7F
        var index = (hash ushr 7) and capacity
        var probe = 0
        // Each pass reads the 8 control bytes starting at index, which may straddle two metadata
        // longs: index 10 takes bytes 2..7 of metadata[1] and bytes 0..1 of metadata[2]. When
        // index is a multiple of 8 the mask term is zero, because a JVM shift by 64 would
        // otherwise OR in the unshifted next word. Reading metadata[(index shr 3) + 1] needs one
        // trailing word past the last group.
        while (true) {
            // the 8 control bytes of the group starting at index
            val word = (metadata[index shr 3] ushr ((index and 7) shl 3)) or (metadata[(index shr 3) + 1] shl (64 - ((index and 7) shl 3)) and (-((index and 7) shl 3).toLong() shr 63))
            // XOR with the tag copied into all 8 bytes turns a matching slot's byte into zero, and
            // the subtract-and-mask step flags zero bytes by their high bit; a byte just above a
            // real zero can also be flagged, and the key comparison below rejects it.
            val matches = (word xor (hash2.toLong() * 0x0101010101010101L)).let { (it - 0x0101010101010101L) and it.inv() } and -0x7f7f7f7f7f7f7f80L
            var bits = matches
            while (bits != 0L) {
                // The lowest flagged bit locates the byte, so bitIdx shr 3 is the slot's offset
                // within the group: bitIdx 23 means offset 2, wrapped by capacity.
                val bitIdx = java.lang.Long.numberOfTrailingZeros(bits)
                val slot = (index + (bitIdx shr 3)) and capacity
                if (keys[slot] == k) return true
                // Clears the lowest set bit so the next candidate is tried.
                bits = bits and (bits - 1)
            }
            // an empty slot in the group ends the probe sequence
            if ((word and (word shl 6).inv() and -0x7f7f7f7f7f7f7f80L) != 0L) return false
            // A control byte with bit 7 set and bit 1 clear counts as empty and has already ended
            // the search; otherwise the stride grows by 8 each round, so groups start at offsets
            // 8, 24, 48 and so on from the first index.
            probe += 8
            index = (index + probe) and capacity
        }
    }

    /**
     * Follows the same probe as containsKey but returns the stored value; null comes back both for
     * an absent key and for a key mapped to null.
     */
    operator fun get(key: Long): Any? {
        val k = key
        val h = k.hashCode().toLong() * -862048943L
        val hash = (h xor (h shl 16)).toInt()
        val hash2 = hash and 0x7F
        var index = (hash ushr 7) and capacity
        var probe = 0
        while (true) {
            // the 8 control bytes of the group starting at index
            val word = (metadata[index shr 3] ushr ((index and 7) shl 3)) or (metadata[(index shr 3) + 1] shl (64 - ((index and 7) shl 3)) and (-((index and 7) shl 3).toLong() shr 63))
            val matches = (word xor (hash2.toLong() * 0x0101010101010101L)).let { (it - 0x0101010101010101L) and it.inv() } and -0x7f7f7f7f7f7f7f80L
            var bits = matches
            while (bits != 0L) {
                val bitIdx = java.lang.Long.numberOfTrailingZeros(bits)
                val slot = (index + (bitIdx shr 3)) and capacity
                if (keys[slot] == k) return values[slot]
                bits = bits and (bits - 1)
            }
            // an empty slot in the group ends the probe sequence
            if ((word and (word shl 6).inv() and -0x7f7f7f7f7f7f7f80L) != 0L) return null
            probe += 8
            index = (index + probe) and capacity
        }
    }

    /**
     * Equal sizes, plus every entry of this found in other with an equal value, mean both maps
     * hold the same entries, whatever their capacity or slot layout.
     */
    final override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LongObjectHashMap) return false
        if (other.size != size) return false
        // Scans every metadata word except the last. A word is skipped when each of its bytes has
        // bit 7 set and bit 0 clear.
        for (i in 0..metadata.size - 2) {
            var word = metadata[i]
            // skip groups without any full slot
            if (word and (word.inv() shl 7) and -0x7f7f7f7f7f7f7f80L == -0x7f7f7f7f7f7f7f80L) continue
            var j = 0
            // For i below metadata.size - 2 the difference is negative, its inverse non-negative,
            // and ushr 31 gives 0, so limit is 8; at i equal to it the inverse is -1, ushr 31
            // gives 1, and limit is 7.
            val limit = 8 - ((i - (metadata.size - 2)).inv() ushr 31)
            while (j < limit) {
                val mark = word and 0xFFL
                // if the mark is a full entry
                if (mark < 128L) {
                    // Bytes are consumed from the low end, so byte j of word i belongs to slot i*8
                    // + j in keys and values.
                    val slot = (i shl 3) + j
                    val key = keys[slot]
                    val value = values[slot]
                    // A null value needs both checks, because other[key] is also null for an
                    // absent key and only containsKey tells the two apart.
                    if (value == null) {
                        if (other[key] != null) return false
                        if (!other.containsKey(key)) return false
                    } else {
                        if (value != other[key]) return false
                    }
                }
                word = word shr 8
                j++
            }
            // if we processed a partial word, assume we reached the end
            if (limit != 8) break
        }
        return true
    }

    /**
     * Sums key.hashCode() xor value.hashCode() over full slots, so the result does not depend on
     * slot order; a null value contributes 0 through Kotlin's nullable hashCode.
     */
    final override fun hashCode(): Int {
        var hash = 0
        for (i in 0..metadata.size - 2) {
            var word = metadata[i]
            // skip groups without any full slot
            if (word and (word.inv() shl 7) and -0x7f7f7f7f7f7f7f80L == -0x7f7f7f7f7f7f7f80L) continue
            var j = 0
            val limit = 8 - ((i - (metadata.size - 2)).inv() ushr 31)
            while (j < limit) {
                val mark = word and 0xFFL
                // if the mark is a full entry
                if (mark < 128L) {
                    val slot = (i shl 3) + j
                    val key = keys[slot]
                    val value = values[slot]
                    hash += key.hashCode() xor value.hashCode()
                }
                word = word shr 8
                j++
            }
            // if we processed a partial word, assume we reached the end
            if (limit != 8) break
        }
        return hash
    }

    final override fun toString(): String {
        // Otherwise entries print as key=value in slot order.
        if (size == 0) return "{}"

        val s = StringBuilder()
        s.append('{')
        var count = 0

        for (i in 0..metadata.size - 2) {
            var word = metadata[i]
            // skip groups without any full slot
            if (word and (word.inv() shl 7) and -0x7f7f7f7f7f7f7f80L == -0x7f7f7f7f7f7f7f80L) continue
            var j = 0
            val limit = 8 - ((i - (metadata.size - 2)).inv() ushr 31)
            while (j < limit) {
                val mark = word and 0xFFL
                // if the mark is a full entry
                if (mark < 128L) {
                    val slot = (i shl 3) + j
                    s.append(keys[slot])
                    s.append("=")
                    val value = values[slot]
                    // A value that is the map itself prints as (this), which avoids endless
                    // recursion into this toString.
                    s.append(if (value === this) "(this)" else value)
                    // count tracks printed entries so that no separator follows the last of size
                    // entries.
                    count++
                    if (count < size) s.append(", ")
                }
                word = word shr 8
                j++
            }
            // if we processed a partial word, assume we reached the end
            if (limit != 8) break
        }

        s.append('}')
        return s.toString()
    }
}

package json

/**
 * A [JsonWriter] implementation that builds the JSON output into a pooled char array.
 *
 * The write operations automatically take care of output escaping suitable for further usage in JSON.
 */
internal class JsonStringWriter : JsonWriter {

    /**
     * The output destination for this writer.
     */
    private var buffer: CharArray = CharArrayPool.take()
    private var position: Int = 0

    /**
     * Writes a single character to the underlying output.
     */
    override fun writeChar(c: Char) {
        ensureCapacity(1)
        buffer[position++] = c
    }

    /**
     * Writes a string to the underlying output,
     * JSON-quoting or escaping any characters as needed,
     * and surrounds the string with double quotes.
     */
    override fun writeQuoted(text: String) {
        ensureCapacity(text.length + 2) // quotes

        // The local copy is safe only because ensureCapacity ran first. writeEscapedTail must use
        // the field, because reserve can replace the array.
        val buffer = this.buffer
        var currentPosition = this.position

        buffer[currentPosition++] = '"'
        // The text is copied raw first, and the scan below decides whether it must be rewritten.
        text.toCharArray(buffer, currentPosition, 0, text.length) // copy as is, escaping is checked below

        val endPosition = currentPosition + text.length
        val escapedCharsTable = EscapeTable.codes()

        for (currentPosition0 in currentPosition until endPosition) {
            val char = buffer[currentPosition0]
            // A table entry of 0 means no escape. Characters beyond the table are always written
            // as they are.
            if (char.code >= escapedCharsTable.size || escapedCharsTable[char.code].toInt() == 0) continue

            // found char that needs escaping, jump to escaping tail
            return writeEscapedTail(currentPosition0 - currentPosition, currentPosition0, text)
        }

        // nothing to escape, put the closing quote and return
        buffer[endPosition] = '"'
        this.position = endPosition + 1
    }

    /**
     * Writes an integer number to the underlying output, without any kind of processing or quotation.
     */
    override fun writeLong(l: Long) {
        writeRaw(l.toString())
    }

    /**
     * Writes a raw string representation of a value without any extra processing.
     * It is a caller responsibility to process string in accordance JSON specification.
     */
    override fun writeRaw(text: String) {
        if (text.isEmpty()) return
        ensureCapacity(text.length)
        text.toCharArray(buffer, position, 0, text.length)
        position += text.length
    }

    private fun writeEscapedTail(
        firstNonEscapedString: Int,
        currentPosition: Int,
        s: String,
    ) {
        val escapedCharsTable = EscapeTable.codes()
        val ch = EscapeTable.replacements()
        var currentPosition = currentPosition
        for (index0 in firstNonEscapedString until s.length) {
            // Two slots cover both a plain character and a backslash pair. Replacement strings
            // reserve their own length.
            currentPosition = reserve(currentPosition, 2) // save two just in case
            val char = s[index0]

            if (char.code < escapedCharsTable.size) {
                val esc = escapedCharsTable[char.code]

                if (esc.toInt() != 0) {
                    // Entry 1 means the replacement string is used. Any other non-zero entry is
                    // the character written after a backslash.
                    if (esc.toInt() == 1) {
                        val replacement = ch[char.code]!!
                        val newCurrentPosition = reserve(currentPosition, replacement.length)
                        replacement.toCharArray(buffer, newCurrentPosition, 0, replacement.length)
                        currentPosition = newCurrentPosition + replacement.length
                        this.position = currentPosition
                    } else {
                        buffer[currentPosition] = '\\'
                        buffer[currentPosition + 1] = esc.toInt().toChar()
                        currentPosition += 2
                        this.position = currentPosition
                    }
                } else {
                    buffer[currentPosition++] = char
                }
            } else {
                buffer[currentPosition++] = char
            }
        }
        currentPosition = reserve(currentPosition, 1)
        buffer[currentPosition] = '"'
        this.position = currentPosition + 1
    }

    private fun ensureCapacity(desired: Int) {
        reserve(position, desired)
    }

    // Reserves desired size at given position
    private fun reserve(position: Int, desired: Int): Int {
        val desiredSize = desired + position
        // The array grows to the larger of the needed size and twice the position. For example, at
        // position 100 needing 10 more, it grows to 200. Because of the "<=" check, one slot
        // always stays spare.
        if (buffer.size <= desiredSize) buffer = buffer.copyOf(maxOf(desiredSize, 2 * position))
        return position
    }

    fun releaseBuffer() {
        // toString reads from buffer, so the string must be taken before the array is returned to
        // the pool.
        CharArrayPool.release(buffer)
    }

    override fun toString(): String {
        return String(buffer, 0, position)
    }
}

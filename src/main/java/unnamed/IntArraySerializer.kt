/*
 * Serializes IntArray as a list of ints. Encoding walks the array and writes each index and value,
 * while decoding appends each element to a growable builder.
 */
package unnamed

internal object IntArraySerializer : PrimitiveArraySerializer<Int, IntArray, IntArrayBuilder>(IntSerializer) {
    override fun empty(): IntArray {
        return IntArray(0)
    }

    override fun collectionSize(obj: IntArray): Int {
        return obj.size
    }

    /**
     * The builder takes the given array itself as its buffer, with its size set to the array's
     * length, and ensureCapacity(10) is asked for room for ten elements.
     */
    override fun toBuilder(obj: IntArray): IntArrayBuilder {
        val builder = IntArrayBuilder()
        builder.values = obj
        builder.currentSize = obj.size
        builder.ensureCapacity(10)
        return builder
    }

    override fun serializeItems(encoder: kotlinx.serialization.json.internal.c, obj: IntArray, size: Int) {
        for (i in 0 until size) {
            val value = obj[i]
            encoder.f(descriptor, i)
            encoder.j(value)
        }
    }

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: IntArrayBuilder) {
        val value: Int = decoder.decodeIntElement(descriptor, index)
        // Capacity is checked before the buffer is read, so the write uses the buffer after any
        // growth; the value goes at the old size, e.g. size 3 writes index 3 and becomes 4.
        builder.checkCapacity()
        val buffer: IntArray = builder.values
        val currentSize: Int = builder.currentSize
        builder.currentSize = currentSize + 1
        buffer[currentSize] = value
    }
}

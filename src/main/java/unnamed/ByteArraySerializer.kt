/*
 * Serializes a ByteArray one element at a time through a shared base for primitive arrays. Reading
 * appends each decoded byte to a growable ByteArrayBuilder, and writing emits the index and then
 * the value for each of the first size bytes.
 */
package unnamed

object ByteArraySerializer : PrimitiveArraySerializerBase<ByteArray, ByteArrayBuilder>(ByteElementSerializer.instance) {
    override fun collectionSize(array: ByteArray): Int = array.size

    override fun readElement(decoder: ElementDecoder, index: Int, builder: ByteArrayBuilder) {
        val value = decoder.decodeByteElement(descriptor, index)
        // grow runs before the write so the buffer has room at position, which then advances by
        // one.
        ArrayBuilderBase.grow(builder)
        builder.buffer[builder.position++] = value
    }

    override fun toBuilder(array: ByteArray): ByteArrayBuilder {
        val builder = ByteArrayBuilder()
        builder.buffer = array
        // The builder starts with the existing bytes as its content, so later reads append after
        // them.
        builder.position = array.size
        builder.ensureCapacity(10)
        return builder
    }

    override fun empty(): ByteArray = ByteArray(0)

    override fun writeContent(
        encoder: kotlinx.serialization.json.internal.c,
        content: ByteArray,
        size: Int
    ) {
        for (i in 0 until size) {
            val value = content[i]
            encoder.f(descriptor, i)
            encoder.c(value)
        }
    }
}

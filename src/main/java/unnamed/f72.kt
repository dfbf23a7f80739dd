/*
 * Serializes DoubleArray values through ArrayLikeSerializer. toBuilder starts a builder from an
 * existing array with count set to its size. readElement appends each decoded double at count and
 * advances count, and writeContent emits the first size elements together with their indexes.
 */
package unnamed

class f72(mb: ElementSerializer) : ArrayLikeSerializer(mb) {
    override fun collectionSize(o: DoubleArray): Int {
        return o.size
    }

    override fun readElement(eb: eb1, i: Int, o: Any) {
        val builder = o as DoubleBuilder
        val value = eb.f(descriptor, i)
        // Capacity is ensured before each write so that items at count stays in range.
        ArrayBuilderSupport.ensureDefaultCapacity(builder)
        builder.items[builder.count++] = value
    }

    override fun toBuilder(o: DoubleArray): DoubleBuilder {
        return DoubleBuilder().apply {
            items = o
            count = o.size
            reserve(10)
        }
    }

    override fun empty(): DoubleArray {
        return DoubleArray(0)
    }

    override fun writeContent(c1: kotlinx.serialization.json.internal.c, o: DoubleArray, size: Int) {
        for (i in 0 until size) {
            val c2 = o[i]
            c1.f(descriptor, i)
            c1.e(c2)
        }
    }

    companion object {
        @JvmField
        val instance = f72(DoubleSerializerInit.serializer)
    }
}

/*
 * Stores a UInt through an inline descriptor wrapping the Int serializer, and decoding reads an
 * Int back and converts it to UInt.
 */
package unnamed

import kotlinx.serialization.json.internal.c

object UIntSerializer : ElementSerializer {
  override val descriptor: SerialDescriptor =
    inlineDescriptor(IntElementSerializer, "kotlin.UInt")

  override fun serialize(encoder: c, value: Any) {
    // toInt keeps the bits, so 4294967295u is written as -1 and toUInt turns it back into
    // 4294967295u.
    val uIntValue = (value as UInt).toInt()
    encoder.h(descriptor).j(uIntValue)
  }

  override fun deserialize(decoder: Decoder): Any =
    decoder.decodeInline(descriptor).decodeInt().toUInt()
}

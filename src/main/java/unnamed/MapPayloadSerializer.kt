/*
 * Serializes MapPayload as a JSON object with string keys and arbitrary JSON values. Both
 * directions delegate to a String-to-JsonElement map serializer and work only with the Json
 * format.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder

object MapPayloadSerializer : KSerializer<MapPayload> {
    override val descriptor: SerialDescriptor = MapPayloadDescriptor

    override fun serialize(encoder: Encoder, value: MapPayload) {
        // The cast is only a format check: a non-JSON encoder throws IllegalStateException before
        // anything is written.
        encoder as? JsonEncoder ?: error("This can be used only to encode with kotlinx.serialization.json.Json")

        // The value goes straight to the map serializer, so MapPayload is encoded exactly as a
        // Map<String, JsonElement>.
        MapSerializer(String.serializer(), JsonElement.serializer()).serialize(encoder, value)

    }

    override fun deserialize(decoder: Decoder): MapPayload {
        decoder as? JsonDecoder ?: error("This can be used only to decode with kotlinx.serialization.json.Json")
        // The decoded map is wrapped unchanged, so keys and values round-trip as they were
        // encoded.
        return MapPayload(
            MapSerializer(String.serializer(), JsonElement.serializer()).deserialize(decoder)
        )
    }
}

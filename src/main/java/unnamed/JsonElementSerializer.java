/*
 * Encodes JSON element nodes by handing each concrete node type to its own serializer, and decodes
 * them through a JSON-specific decoder.
 */
package unnamed;

public final class JsonElementSerializer implements ElementSerializer {
    public static final JsonElementSerializer INSTANCE = new JsonElementSerializer();
    /**
     * Built once at class load; getDescriptor returns this same object on every call.
     */
    public static final TypeDescriptorImpl DESCRIPTOR = CatalogSectionHeader.buildDescriptor("kotlinx.serialization.json.JsonElement", DescriptorKinds.elementKind, new TypeDescriptor[0], new DescriptorBuilderAction(3));

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        return EventEffect.asJsonDecoder(decoder).decodeJsonElement();
    }

    @Override
    public final void serialize(kotlinx.serialization.json.internal.c encoder, Object value) {
        JsonNode jsonElement = (JsonNode) value;
        // Throws NullPointerException when value is null, before any encoding starts.
        jsonElement.getClass();
        EventEffect.asJsonEncoder(encoder);
        // Primitive, object and array nodes each go to encoder.p with their own serializer. Any
        // other JsonNode subtype ends in SemanticsBlock.fail.
        if (jsonElement instanceof JsonPrimitiveNode) {
            encoder.p(JsonPrimitiveNodeSerializer.INSTANCE, jsonElement);
        } else if (jsonElement instanceof JsonObjectNode) {
            encoder.p(MapPayloadSerializer.INSTANCE, jsonElement);
        } else if (jsonElement instanceof JsonArrayNode) {
            encoder.p(JsonArrayNodeSerializer.INSTANCE, jsonElement);
        } else {
            SemanticsBlock.fail();
        }
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return DESCRIPTOR;
    }
}

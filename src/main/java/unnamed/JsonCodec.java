/*
 * Turns objects into JSON text and back through a serializer strategy, and one shared Default
 * instance fixes its configuration, module and cache at construction. Decoding parses the whole
 * string and fails if anything follows the value, naming the first extra character. Encoding takes
 * the last char array held by vv0.c, or a fresh 128-char array when none is held, writes into it
 * and returns the text.
 */
package unnamed;

/* This class, JsonCodec, handles encoding objects to JSON strings and decoding JSON strings to objects. */
public final class JsonCodec {

    public static final JsonCodec Default = new JsonCodec();

    public final ComponentHolder configuration;
    public final SessionState serializersModule;
    public final ConcurrentMapHolder cache;

    public JsonCodec() {
        this.configuration = new ComponentHolder(17);
        this.serializersModule = SessionDefaults.initial;
        this.cache = new ConcurrentMapHolder(0);
    }

    public final Object decodeFromString(ElementSerializer jsonSerializationStrategy, String str) {
        jsonSerializationStrategy.getClass();
        str.getClass();
        mi8 jsonTreeReader = new mi8(str);
        Object object = new kotlinx.serialization.json.internal.b(this, mc9.OBJ, jsonTreeReader, jsonSerializationStrategy.descriptor(), null).a(jsonSerializationStrategy);
        // 10 marks the end of input; anything else is trailing data
        if (jsonTreeReader.i() == 10) {
            return object;
        }

        mi8.t(jsonTreeReader, "Expected EOF after parsing, but had " + str.charAt(jsonTreeReader.b - 1) + " instead", 0, null, 6);
        throw null;
    }

    public final String encodeToString(ElementSerializer element_serializer, Object object) {
        element_serializer.getClass();
        f2b buffer_writer = new f2b(7, false);

        // Reuse a pooled char buffer when one is available
        vv0 char_array_pool = vv0.c;
        char[] cArr;
        // The lock covers both removing one array and subtracting its length from b, so two
        // concurrent calls here never take the same array.
        synchronized (char_array_pool) {
            cArr = (char[]) char_array_pool.a.removeLastOrNull();
            if (cArr != null) {
                char_array_pool.b -= cArr.length;
            } else {
                cArr = null;
            }
        }
        if (cArr == null) {
            // This 128-char array is used when the pool is empty.
            cArr = new char[128];
        }
        buffer_writer.c = cArr;

        try {
            mc9 write_mode = mc9.OBJ;
            kotlinx.serialization.json.internal.c[] jsonEncoderArr = new kotlinx.serialization.json.internal.c[mc9.w.size()];
            LoaderResult loader_result = new LoaderResult(buffer_writer, 1);
            new kotlinx.serialization.json.internal.c(loader_result, this, write_mode, jsonEncoderArr).p(element_serializer, object);
            return buffer_writer.toString();
        } finally {
            // Runs even when encoding throws, and always after toString has produced the result on
            // success.
            buffer_writer.q();
        }
    }
}

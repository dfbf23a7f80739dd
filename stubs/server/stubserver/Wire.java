/*
 * Reads protobuf messages into per-field lists of decoded values and writes them field by field,
 * with a byte-array marshaller for passing those messages through gRPC calls.
 */
package stubserver;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;
import io.grpc.MethodDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The protobuf wire format for the replacement server's gRPC side: a message read into its fields
 * (varints as Long, length-delimited fields as byte[]), and one written field by field. The server
 * reads and writes the app's messages by their field numbers, as the app's proto classes declare them.
 */
public final class Wire {
    private final Map<Integer, List<Object>> fields = new LinkedHashMap<>();

    public static Wire parse(byte[] data) {
        Wire w = new Wire();
        try {
            CodedInputStream in = CodedInputStream.newInstance(data);
            int tag;
            while ((tag = in.readTag()) != 0) {
                int number = WireFormat.getTagFieldNumber(tag);
                Object value;
                switch (WireFormat.getTagWireType(tag)) {
                    case WireFormat.WIRETYPE_VARINT: value = in.readInt64(); break;
                    case WireFormat.WIRETYPE_LENGTH_DELIMITED: value = in.readByteArray(); break;
                    case WireFormat.WIRETYPE_FIXED64: value = in.readFixed64(); break;
                    case WireFormat.WIRETYPE_FIXED32: value = (long) in.readFixed32(); break;
                    default: in.skipField(tag); continue;
                }
                w.fields.computeIfAbsent(number, k -> new ArrayList<>()).add(value);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return w;
    }

    public long num(int field) {
        List<Object> v = fields.get(field);
        return v == null || !(v.get(v.size() - 1) instanceof Long) ? 0L : (Long) v.get(v.size() - 1);
    }

    public String str(int field) {
        List<Object> v = fields.get(field);
        return v == null || !(v.get(v.size() - 1) instanceof byte[]) ? "" : new String((byte[]) v.get(v.size() - 1), StandardCharsets.UTF_8);
    }

    public Wire msg(int field) {
        List<Object> v = fields.get(field);
        // When a message field occurs more than once, only its last occurrence is parsed here,
        // whereas protobuf merges every occurrence of a non-repeated embedded message into one.
        return v == null || !(v.get(v.size() - 1) instanceof byte[]) ? new Wire() : parse((byte[]) v.get(v.size() - 1));
    }

    public List<Wire> msgs(int field) {
        List<Wire> out = new ArrayList<>();
        for (Object o : fields.getOrDefault(field, Collections.emptyList())) if (o instanceof byte[]) out.add(parse((byte[]) o));
        return out;
    }

    /** A repeated int64 field, packed or not. */
    public List<Long> longs(int field) {
        List<Long> out = new ArrayList<>();
        for (Object o : fields.getOrDefault(field, Collections.emptyList())) {
            if (o instanceof Long) {
                out.add((Long) o);
            } else if (o instanceof byte[]) {
                try {
                    CodedInputStream in = CodedInputStream.newInstance((byte[]) o);
                    while (!in.isAtEnd()) out.add(in.readInt64());
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return out;
    }

    /** Repeated key/value pairs (the app's KeyValue: key = 1, value = 2) as a map. */
    public Map<String, String> pairs(int field) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Wire kv : msgs(field)) out.put(kv.str(1), kv.str(2));
        return out;
    }

    /** A message to write; fields are written in the order they are added. */
    public static final class Out {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private final CodedOutputStream out = CodedOutputStream.newInstance(bytes);

        public Out num(int field, long value) {
            try { if (value != 0) out.writeInt64(field, value); } catch (IOException e) { throw new IllegalStateException(e); }
            return this;
        }

        public Out str(int field, String value) {
            try { if (value != null && !value.isEmpty()) out.writeString(field, value); } catch (IOException e) { throw new IllegalStateException(e); }
            return this;
        }

        public Out msg(int field, Out value) {
            try { out.writeByteArray(field, value.bytes()); } catch (IOException e) { throw new IllegalStateException(e); }
            return this;
        }

        public Out pair(int field, String key, String value) {
            return msg(field, new Out().str(1, key).str(2, value));
        }

        public byte[] bytes() {
            try { out.flush(); } catch (IOException e) { throw new IllegalStateException(e); }
            return bytes.toByteArray();
        }
    }

    /** Passes raw message bytes through a gRPC call. */
    public static final MethodDescriptor.Marshaller<byte[]> BYTES = new MethodDescriptor.Marshaller<byte[]>() {
        @Override public InputStream stream(byte[] value) { return new ByteArrayInputStream(value); }
        @Override public byte[] parse(InputStream stream) {
            try { return stream.readAllBytes(); } catch (IOException e) { throw new IllegalArgumentException(e); }
        }
    };
}

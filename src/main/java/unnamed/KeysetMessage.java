/*
 * Protocol-buffer style message holding a version, a count and optional KeysetOptions, with one
 * shared default instance registered at class load. Static setters write fields directly.
 * parseFrom decodes through ProtoMessageBase with the default instance as prototype, and
 * dynamicMethod supplies the schema, new instances, builders or the default on request.
 */
package unnamed;

public final class KeysetMessage extends ProtoMessageBase {
    private int bitField0;
    private int count;
    private KeysetOptions options;
    private static final KeysetMessage DEFAULT_INSTANCE = new KeysetMessage();
    private int version_;

    static {
        ProtoMessageBase.registerDefaultInstance(KeysetMessage.class, DEFAULT_INSTANCE);
    }

    public static void setVersion(KeysetMessage keysetMessage, int i) {
        keysetMessage.version_ = i;
    }

    public static void setOptions(KeysetMessage keysetMessage, KeysetOptions keysetOptions) {
        keysetMessage.options = keysetOptions;
        // Bit 1 of bitField0 records that options were set, while setVersion sets no presence bit.
        keysetMessage.bitField0 |= 1;
    }

    public static WrappedSource newBuilder() {
        return (WrappedSource) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeysetMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static KeysetMessage parseFrom(CodedInput codedInput, ProtoExtensions extensions) throws ProtoParseException {
        return (KeysetMessage) ProtoMessageBase.parsePartialFrom(DEFAULT_INSTANCE, codedInput, extensions);
    }

    @Override // unnamed.ProtoMessageBase
    public final Object dynamicMethod(int i) {
        // Requests are numbered from 1. For example, 3 yields the schema info, 4 becomes 3 and
        // yields a fresh message, 5 a builder and 6 the default instance, and anything else
        // returns null.
        int i2 = i - 1;
        if (i2 != 2) {
            if (i2 == 3) {
                return new KeysetMessage();
            }
            if (i2 != 4) {
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new WrappedSource(DEFAULT_INSTANCE);
        }
        Object[] objArr = {"", "", "", ""};
        KeysetMessage keysetMessage = DEFAULT_INSTANCE;
        return new ProtoSchemaInfo(keysetMessage, "", objArr);
    }

    public final int getVersion() {
        return this.version_;
    }

    public final int getCount() {
        return this.count;
    }

    public final KeysetOptions getOptions() {
        KeysetOptions keysetOptions = this.options;
        // Unset options read as the default KeysetOptions instance instead of null.
        if (keysetOptions == null) {
            return KeysetOptions.getDefaultInstance();
        }
        return keysetOptions;
    }
}

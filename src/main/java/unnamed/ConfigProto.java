/*
 * Message class whose four private fields are reached by the message runtime through dispatch,
 * which maps an operation code to the default instance, a new instance, a builder or the schema;
 * the default is registered when the class loads.
 */
package unnamed;

public final class ConfigProto extends GeneratedMessageBase {
    private static final ConfigProto DEFAULT_INSTANCE = new ConfigProto();
    // Field names are resolved by the message runtime through reflection
    private int zzd;
    private int zze;
    private int zzf;
    private ProtoList zzg = DefaultProtoList.EMPTY;

    static {
        GeneratedMessageBase.registerDefaultInstance(ConfigProto.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int i) {
        // Codes are shifted down by one: code 1 returns the byte 1, code 3 the schema, 4 a new
        // instance, 5 a builder seeded from the default, 6 the default itself.
        int method = i - 1;
        if (method != 0) {
            if (method != 2) {
                if (method != 3) {
                    if (method != 4) {
                        if (method != 5) {
                            throw null;
                        }
                        return ConfigProto.DEFAULT_INSTANCE;
                    }
                    return new ConfigProtoBuilder(ConfigProto.DEFAULT_INSTANCE);
                }
                return new ConfigProto();
            }
            EnumVerifier verifier = EnumVerifier.INSTANCE;
            Object[] objects = {"", "", "", verifier, "", verifier};
            return new MessageSchemaInfo(ConfigProto.DEFAULT_INSTANCE, "", objects);
        }
        return (byte) 1;
    }
}

/*
 * Lite-protobuf message holding a mode, key, value and config. The setters record each field's
 * presence in bitField0 (mode 1, key 2, config 8), and dispatch supplies ProtoMessageLite with new
 * instances, builders and schema info.
 */
package unnamed;

import java.util.Objects;

public final class ModeConfigProto extends ProtoMessageLite {
    private static final ModeConfigProto DEFAULT_INSTANCE = new ModeConfigProto();

    private int bitField0;
    private int mode;
    private String key = "";
    private String value = "";
    private ConfigProto config;

    static {
        ProtoMessageLite.register(ModeConfigProto.class, DEFAULT_INSTANCE);
    }

    /**
     * The null check runs first, so a null key throws before presence bit 2 or the key field
     * changes.
     */
    public final void setKey(String k) {
        Objects.requireNonNull(k);
        bitField0 |= 2;
        key = k;
    }

    public final void setMode(int k) {
        mode = k;
        bitField0 |= 1;
    }

    public final void setConfig(ConfigProto k) {
        config = k;
        bitField0 |= 8;
    }

    public static WrapperDelegate newBuilder() {
        return (WrapperDelegate) (DEFAULT_INSTANCE.builder());
    }

    @Override
    public final Object dispatch(int method, ProtoMessageLite arg1) {
        // The method code is first mapped to an ordinal: 3 builds a message, 4 a builder, 2 schema
        // info, and any other ordinal returns null.
        int step = AppUtils3.ordinalOf(method);
        switch (step) {
            case 3: {
                return (new ModeConfigProto());
            }
            case 4: {
                return (new WrapperDelegate(DEFAULT_INSTANCE));
            }
            case 2: {
                Object[] params = {"", "", Photo.mode_proto_key, "", "", ""};
                return (new RawMessageInfo(DEFAULT_INSTANCE, "", params));
            }
        }
        return null;
    }
}

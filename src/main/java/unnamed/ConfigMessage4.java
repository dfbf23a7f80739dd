/*
 * Protocol-buffer lite message with an int flags field and a value of type wwc, whose default
 * instance is registered when the class loads. parseFrom and newBuilder both start from that
 * shared default instance. dispatchMethod answers the runtime's numbered requests with schema
 * info, a new empty message or a new builder.
 */
package unnamed;

import java.util.Objects;

public final class ConfigMessage4 extends ProtoMessageLite {
    public static final int VERSION = 0;
    private static final ConfigMessage4 DEFAULT_INSTANCE;
    private int flags;
    private wwc value = wwc.b;

    static {
        ConfigMessage4 configMessage4 = new ConfigMessage4();
        DEFAULT_INSTANCE = configMessage4;
        // Registration happens once per class load and is keyed by the class object.
        ProtoMessageLite.registerDefault(ConfigMessage4.class, configMessage4);
    }

    public static ConfigMessage4 parseFrom(wwc data, ExtensionLookup extension) {
        return (ConfigMessage4) ProtoMessageLite.parseBytes(DEFAULT_INSTANCE, data, extension);
    }

    public final int getFlags() {
        return this.flags;
    }

    public final wwc getValue() {
        return this.value;
    }

    public static ConfigMessage4Builder newBuilder() {
        return (ConfigMessage4Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setValue(wwc data) {
        // Null is rejected with NullPointerException before anything is assigned.
        Objects.requireNonNull(data);
        this.value = data;
    }

    @Override
    public final Object dispatchMethod(int i, ProtoMessageLite configMessage4) {
        // The raw number is first mapped to an ordinal. Ordinal 2 yields the schema info, 3 a new
        // message, 4 a builder over the default instance, and any other ordinal null.
        int methodIndex = AppUtils3.ordinalOf(i);
        if (methodIndex != 2) {
            if (methodIndex != 3) {
                if (methodIndex != 4) {
                    return null;
                }
                return new ConfigMessage4Builder(DEFAULT_INSTANCE);
            }
            return new ConfigMessage4();
        }
        Object[] names = {"", ""};
        ConfigMessage4 message4 = DEFAULT_INSTANCE;
        return new nyc(message4, "", names);
    }
}

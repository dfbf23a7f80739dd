/*
 * Builds the four static registry entries for the XChaChaPolyKey key type once, during class
 * initialization: a format entry tied to KeyFormatProto, a key manager entry with its type URL
 * string, a serializer and a template. The entries are assigned in the order written, and
 * KeyProtoMessage is set up through ProtoMessageBase.ensureInitialized before the key manager
 * entry is built.
 */
package unnamed;

public abstract class KeyTypeConstants {
    public static final KeyFormatEntry KEY_FORMAT;
    public static final KeyManagerEntry KEY_MANAGER;
    public static final KeySerializerEntry KEY_SERIALIZER;
    public static final KeyTemplateEntry KEY_TEMPLATE;

    static {
        Class<KeyFormatProto> formatClass = KeyFormatProto.class;
        Class<XChaChaPolyKey> keyClass = XChaChaPolyKey.class;
        KeyFormatFactory factory = new KeyFormatFactory(25);
        KEY_FORMAT = new KeyFormatEntry(formatClass, keyClass, factory);
        // touch the key proto class before it is used
        int typeId = KeyProtoMessage.TYPE_ID;
        ProtoMessageBase.ensureInitialized(KeyProtoMessage.class);
        KEY_MANAGER = new KeyManagerEntry(3, XChaChaPolyKey.class, "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
        KEY_SERIALIZER = new KeySerializerEntry();
        KEY_TEMPLATE = new KeyTemplateEntry(15);
    }
}

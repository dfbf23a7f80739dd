/*
 * Registers the KMS AEAD key type with Tink when the class is first loaded. The static block
 * builds the key manager entry, registers the proto class, then creates the key type entry bound
 * to the type URL and the key format factory.
 */
package unnamed;

public abstract class KmsAeadRegistry {

    private static final String TYPE_URL = "type.googleapis.com/google.crypto.tink.KmsAeadKey";

    public static final KeyManagerEntry KEY_MANAGER;
    public static final KeyTypeEntry KEY_TYPE;
    public static final KeyFormatFactory KEY_FORMAT_FACTORY;

    static {
        KEY_MANAGER = new KeyManagerEntry(KmsAeadFormatSpec.class, KmsAeadKeyRecord.class, new KeyCreator(18));
        int marker = KmsAeadProto.MARKER;
        // Runs after the key manager is built and before the key type entry that refers to the
        // same key record class.
        ProtoMessageBase.registerType(KmsAeadProto.class);
        KEY_TYPE = new KeyTypeEntry(6, KmsAeadKeyRecord.class, TYPE_URL);
        KEY_FORMAT_FACTORY = new KeyFormatFactory(12);
    }
}

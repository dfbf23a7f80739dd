/*
 * Holds static registry and key-manager objects for the AES-GCM key type. Static initialization
 * runs top to bottom, so the key message class is registered after typeRegistry exists and before
 * the key manager is built.
 */
package unnamed;

public abstract class CryptoConstants {
    public static final PrimitiveBinding typeRegistry =
            new PrimitiveBinding(AesGcmKeyData.class, AeadPrimitive.class, new PrimitiveFactory(16));

    static {
        // Reading the field loads the key message class before it is registered.
        int loadMarker = AesGcmKeyProto.loadMarker;
        ProtoMessageBase.registerDefault(AesGcmKeyProto.class);
    }

    /** Key manager for the AES-GCM key type. */
    public static final LegacyKeyManager aesGcmKeyManager =
            new LegacyKeyManager(
                    3, AeadPrimitive.class, "type.googleapis.com/google.crypto.tink.AesGcmKey");

    public static final KeyTemplateProvider keyTemplateFactory = new KeyTemplateProvider();

    public static final SerializerEntry serializationRegistry =
            new SerializerEntry(9);

    public static final int keyVersion = 2;
}

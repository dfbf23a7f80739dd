/*
 * Holds four shared constants, all built once when the class loads: a manager bound to
 * AesGcmParams with its template, and a manager bound to AesGcmKeyEntry with its template. Both
 * templates carry the same Tink XAesGcmKey type URL, so they describe the same key type. Each
 * pairs that URL with a different factory.
 */
package unnamed;

public abstract class XAesGcmKeyTypes {
    public static final AesKeyManager PARAMS_MANAGER;
    public static final AesKeyTemplate PARAMS_TEMPLATE;
    public static final GcmKeyManager KEY_MANAGER;
    public static final GcmKeyTemplate KEY_TEMPLATE;

    static {
        PARAMS_MANAGER = new AesKeyManager(AesGcmParams.class, ThemeModeRepository.INSTANCE);
        PARAMS_TEMPLATE = new AesKeyTemplate("type.googleapis.com/google.crypto.tink.XAesGcmKey", KeyTemplateFactory.INSTANCE);
        KEY_MANAGER = new GcmKeyManager(AesGcmKeyEntry.class, ListenerEvent.INSTANCE);
        KEY_TEMPLATE = new GcmKeyTemplate("type.googleapis.com/google.crypto.tink.XAesGcmKey", KeyTemplateFactory2.INSTANCE);
    }
}

/*
 * Thin wrapper over EncryptMgr. The static encrypt, decrypt and verify forward to EncryptMgr's
 * static methods. encode, saveKey and the deriveKey methods forward to the EncryptMgr instance
 * captured at construction. getInstance lazily creates one shared helper.
 */
package app.device;

import com.valsania.sharelibrary.sharemgr.EncryptMgr;

public class EncryptionHelper {
    public final EncryptMgr encryptMgr;
    public static volatile EncryptionHelper instance;

    public EncryptionHelper() {
        this.encryptMgr = EncryptMgr.getInstance();
    }

    public static String encrypt(String key, String value) {
        return EncryptMgr.encrypt(key, value);
    }

    public static String decrypt(String key, String value) {
        return EncryptMgr.decrypt(key, value);
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built helper,
     * and the locked recheck keeps two threads from both constructing one. The public constructor
     * can still make other helpers.
     */
    public static EncryptionHelper getInstance() {
        if (instance == null) {
            synchronized (EncryptionHelper.class) {
                if (instance == null) {
                    instance = new EncryptionHelper();
                }
            }
        }
        return instance;
    }

    public static boolean verify(byte[] bytes) {
        return EncryptMgr.verify(bytes);
    }

    public byte[] encode(String key, byte[] bytes) {
        return this.encryptMgr.encode(key, bytes);
    }

    public void saveKey(String key) {
        this.encryptMgr.saveKey(key);
    }

    public String deriveKey1(String cipherText) {
        return this.encryptMgr.genKey1(cipherText);
    }

    public String deriveKey2(String cipherText) {
        return this.encryptMgr.genKey2(cipherText);
    }

    public String deriveKey3(String cipherText) {
        return this.encryptMgr.genKey3(cipherText);
    }

    public String deriveKey4(String cipherText, long timestamp) {
        return this.encryptMgr.genKey4(cipherText, timestamp);
    }
}

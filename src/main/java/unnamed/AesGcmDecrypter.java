/*
 * Decrypts AES-GCM payloads laid out as nonce, then ciphertext, then tag, after checking the key
 * length against the size fixed at construction. The same class also forwards that stored int to
 * an Event3 callback chosen by kind. Key material and GCM parameters come from AesGcmUtil, and the
 * Cipher comes from its thread-local holder, so each thread reuses one instance.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesGcmDecrypter implements AeadDecrypter, EventConsumer {
    public final int kind;
    public final int keySize;

    /**
     * Sets kind 0, so apply on such an instance takes the default branch.
     */
    public AesGcmDecrypter(KeyParameters parameters) {
        this.kind = 0;
        if (parameters.variant != KeyVariant.supported) {
            ErrorLog.raise("invalid variant");
            throw null;
        }
        this.keySize = parameters.keySize;
    }

    // The ciphertext holds a 12-byte nonce at the offset, followed by the encrypted data and a 16-byte tag.
    @Override
    public byte[] decrypt(byte[] key, int offset, byte[] ciphertext) throws InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        int length = ciphertext.length;
        if (length < offset) {
            ErrorLog.raise("ciphertext too short");
            return null;
        }
        if (key.length != this.keySize) {
            ErrorLog.raise("invalid key size");
            return null;
        }
        SecretKeySpec keySpec = AesGcmUtil.keySpec(key);
        // 28 is the 12-byte nonce plus the 16-byte tag, the least a message can hold; for example,
        // offset 5 needs at least 33 bytes.
        if (length < offset + 28) {
            ErrorLog.raise("ciphertext too short");
            return null;
        }
        GCMParameterSpec gcmSpec = AesGcmUtil.gcmSpec(offset, 12, ciphertext);
        Cipher cipher = (Cipher) AesGcmUtil.localCipher.get();
        // Mode 2 is Cipher.DECRYPT_MODE. init runs on every call because the per-thread cipher may
        // still hold the key and nonce of an earlier call.
        cipher.init(2, keySpec, gcmSpec);
        // With offset 5 and length 40, bytes 17 to 39 go in: 23 bytes, 16 of them the tag, which
        // yields 7 plaintext bytes. A tag mismatch throws from doFinal.
        return cipher.doFinal(ciphertext, offset + 12, length - offset - 12);
    }

    @Override
    public void apply(Object obj) {
        int kind = this.kind;
        int keySize = this.keySize;
        Event3 event3 = (Event3) obj;
        // Kinds 0 and 3 both land in the default branch.
        switch (kind) {
            case 1:
                event3.onValueWithTime(keySize);
                return;
            case 2:
                event3.onValue(keySize);
                return;
            default:
                event3.onValueWithPositions(keySize);
                return;
        }
    }

    @Override
    public int getKeySize() {
        return this.keySize;
    }

    public AesGcmDecrypter(MessageHandle messageHandle, int i, long j) {
        this.kind = 1;
        this.keySize = i;
    }

    public AesGcmDecrypter(MessageHandle messageHandle, int i, Position position, Position position2) {
        this.kind = 3;
        this.keySize = i;
    }

    public AesGcmDecrypter(MessageHandle messageHandle, int i) {
        this.kind = 2;
        this.keySize = i;
    }
}

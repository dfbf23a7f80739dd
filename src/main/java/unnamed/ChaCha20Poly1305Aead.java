/*
 * Decrypts ChaCha20-Poly1305 data and builds AEAD-related key objects through registry and builder
 * helpers. transform checks for a 32-byte key. It then decrypts with SoftwareChaCha when
 * ProviderFactory.getInstance() throws, and otherwise with a JCE Cipher from that provider after
 * further checks. Every rejected input is logged and answered with null rather than an exception.
 * The key methods cast their KeyObject argument to KeyWrapper and work from its SessionState.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ChaCha20Poly1305Aead implements ChunkCipher, PrimitiveSource, EventConsumer, KeyDataProvider, KeyCreator {

    /**
     * Input is read from wrong starting at offset ciphertextLength up to its end, and the bytes
     * before that offset are skipped. Example: a 40-byte array with offset 8 gives the cipher 32
     * bytes. That passes the check against the 16-byte Poly1305 tag plus the offset (24), and
     * yields 16 bytes of plaintext.
     */
    @Override
    public byte[] transform(byte[] key, byte[] nonce, byte[] wrong, int ciphertextLength, byte[] checkNull) throws GeneralSecurityException {
        byte[] Data;
        if (key.length != 32) {
            Logger3.error("Unexpected key length: " + 32);
            return null;
        }
        // This is only a probe: the fallback is taken when getInstance throws, and the provider is
        // fetched again below.
        try {
            ProviderFactory.getInstance();
        } catch (GeneralSecurityException e) {
            // No provider available: decrypt with the software implementation
            Data = Arrays.copyOfRange(wrong, ciphertextLength, wrong.length);
            SoftwareChaCha chaCipher = new SoftwareChaCha(0, key);
            ByteBuffer buffer = ByteBuffer.wrap(Data);
            // Decrypts a buffer over a copy of the tail, so the caller's array is left unchanged.
            return chaCipher.decrypt(buffer, nonce, checkNull);
        }
        Provider provider = ProviderFactory.getInstance().getProvider();
        if (!FipsMode.isEnabled(1)) {
            ErrorLog.error("Can not use ChaCha20Poly1305 in FIPS-mode.");
            return null;
        } else if (key.length != 32) {
            DebugProbes.reportError("The key length in bytes must be " + 32 + ".");
            return null;
        } else {
            SecretKeySpec chachaKey = new SecretKeySpec(key, "ChaCha20");
            if (wrong == null) {
                CipherChecks.fail("ciphertext is null");
                return null;
            } else if (nonce.length != 12) {
                ErrorLog.error("nonce length must be " + 12 + " bytes.");
                return null;
            } else if (wrong.length < 16 + ciphertextLength) {
                ErrorLog.error("ciphertext too short");
                return null;
            } else {
                IvParameterSpec nonceSpec = new IvParameterSpec(nonce);
                Cipher cipher = Cipher.getInstance("ChaCha20-Poly1305", provider);
                // Mode 2 is Cipher.DECRYPT_MODE, and doFinal also verifies the authentication tag,
                // throwing when it does not match.
                cipher.init(2, chachaKey, nonceSpec);
                Data = cipher.doFinal(wrong, ciphertextLength, wrong.length - ciphertextLength);
            }
        }

        return Data;
    }

    /**
     * Builds a Verifier3 through ManagerRegistry from the session's owner and items. Then it
     * validates the session's key handle and prepares it with its delegate before returning a
     * fresh GeneratedAead.
     */
    @Override
    public Object createKey(KeyObject keyFormat) throws GeneralSecurityException {

        KeyWrapper keyTemplate = (KeyWrapper)keyFormat;
        SessionState key_ = keyTemplate.session;
        PrefixVariant prefix;
        if ((PrefixVariant)key_.cache != PrefixVariant.NONE) {
            prefix = PrefixVariant.DEFAULT;
        }

        Verifier3 primitive = (Verifier3)ManagerRegistry.instance.getPrimitive(Verifier3.class, (String)key_.owner).createPrimitive((KeyFormat)key_.items);

        KeyMaterialHandle kh = (KeyMaterialHandle)key_.lock;
        KeysetValidator.validate(kh);
        KeysetValidator.prepare(kh, (Integer)key_.delegate).execute();
        return new GeneratedAead();
    }

    @Override
    public KeyObject createPrimitive(SessionState keyTemplate) throws GeneralSecurityException {
        return PrimitiveBuilder.build(keyTemplate);
    }

    @Override
    public byte[] getNonce() {
        return NonceConstants.NONCE;
    }

    @Override
    public int getIvSize() {
        return 32;
    }

    @Override
    public void validateKey(Object keyObj) {
        Event3 key = (Event3)keyObj;
    }

    @Override
    public SessionState getKeyData(KeyObject keyFormat) {
        KeyWrapper keyTemplate = (KeyWrapper)keyFormat;
        SessionState key_ = keyTemplate.session;
        return key_;
    }
}

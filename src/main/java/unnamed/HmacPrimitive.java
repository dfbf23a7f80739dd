/*
 * Computes MAC tags as the prefix, followed by the engine's tag over the data, with one padding
 * byte appended to the data in some variants. The prefix, padding and tag size are fixed at
 * construction, so computeMac keeps no other state. Three constructors cover key parameters, a
 * ready engine with no prefix or padding, and legacy key parameters.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

public final class HmacPrimitive implements Mac {
    /**
     * The padding is a copy of this one-byte array, so instances never share or modify it.
     */
    public static final byte[] ZERO_KEY = new byte[]{0};

    public final MacEngine engine;
    public final byte[] padding;
    public final byte[] prefix;
    public final int tagSize;

    public HmacPrimitive(HmacParams hmacParams) {
        HmacKeyParams params = hmacParams.keyParams;
        // The engine's algorithm name is "HMAC" joined with the version, and its key spec is built
        // from the holder's key bytes.
        this.engine = new ObjectHolder(
                "HMAC" + params.version,
                new SecretKeySpec(((KeyBytes) hmacParams.keyHolder.bytes).toByteArray(), "HMAC"),
                7
        );
        this.tagSize = params.tagSize;
        this.prefix = hmacParams.prefix.toByteArray();
        // Per the code, only the LEGACY variant gets the one-byte padding; every other variant gets
        // empty padding.
        if (params.variant != OutputPrefixType.LEGACY) {
            this.padding = new byte[0];
        } else {
            this.padding = Arrays.copyOf(ZERO_KEY, 1);
        }
    }

    public HmacPrimitive(ObjectHolder holder, int tagSize) {
        this.engine = holder;
        this.tagSize = tagSize;
        this.prefix = new byte[0];
        this.padding = new byte[0];
        // A tag is computed over empty input once, so an engine that fails to compute fails here
        // at construction.
        holder.computeTag(tagSize, new byte[0]);
    }

    public HmacPrimitive(LegacyHmacParams legacyHmacParams) {
        LegacyKeyParams legacyKeyParams = legacyHmacParams.keyParams;
        this.engine = EngineFactory.create(
                KeyManagers.wrap(
                        KeyTypes.keyType(legacyKeyParams.algorithm),
                        legacyHmacParams.keyData
                )
        );

        this.tagSize = legacyKeyParams.tagSize;
        this.prefix = legacyHmacParams.prefix.toByteArray();
        // In the legacy path, only the LEGACY variant gets the one-byte padding.
        if (legacyKeyParams.variant != LegacyVariant.LEGACY) {
            this.padding = new byte[0];
        } else {
            this.padding = Arrays.copyOf(ZERO_KEY, 1);
        }
    }

    public final byte[] computeMac(byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, ShortBufferException {
        int paddingLen = this.padding.length;
        int tagSize = this.tagSize;
        MacEngine engine = this.engine;
        byte[] combined;
        // For example, with a 5-byte prefix and 1-byte padding, the engine sees the data plus one
        // byte, and the result is 5 bytes followed by whatever computeTag returns.
        if (paddingLen > 0) {
            byte[] inputWithPadding = CryptoUtil.concat(data, this.padding);
            combined = CryptoUtil.concat(this.prefix, engine.computeTag(tagSize, inputWithPadding));
        } else {
            combined = CryptoUtil.concat(this.prefix, engine.computeTag(tagSize, data));
        }
        return combined;
    }
}

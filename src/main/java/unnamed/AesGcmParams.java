/*
 * Holds the two X-AES-GCM settings, an output-prefix variant and a salt size, as an immutable
 * value object. create checks the salt size before building one, but the public constructor does
 * not. Equality, hashing and hasOutputPrefix all come from these two fields.
 */
package unnamed;

import java.util.Objects;

/**
 * The parameters for X-AES-GCM.
 */
public final class AesGcmParams extends KeyParams {
    public final KeyTemplateOptions variant;
    public final int saltSizeBytes;

    public AesGcmParams(KeyTemplateOptions variant, int saltSizeBytes) {
        this.variant = variant;
        this.saltSizeBytes = saltSizeBytes;
    }

    public static AesGcmParams create(KeyTemplateOptions variant, int saltSizeBytes) {
        // The range is inclusive, so 8 and 12 pass while 7 or 13 is reported through ErrorLog; if
        // that call returns, create yields null.
        if (saltSizeBytes < 8 || saltSizeBytes > 12) {
            ErrorLog.failParameters("Salt size must be between 8 and 12 bytes");
            return null;
        }

        return new AesGcmParams(
                variant,
                saltSizeBytes);
    }

    @Override
    public final boolean hasOutputPrefix() {
        return this.variant != KeyTemplateOptions.NO_PREFIX;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof AesGcmParams)) {
            return false;
        }
        AesGcmParams that = (AesGcmParams) o;
        return that.variant == this.variant && that.saltSizeBytes == this.saltSizeBytes;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(AesGcmParams.class, this.variant, this.saltSizeBytes);
    }

    @Override
    public final String toString() {
        return "X-AES-GCM Parameters (variant: " + this.variant.label + "salt_size_bytes: " + saltSizeBytes + ")";
    }
}

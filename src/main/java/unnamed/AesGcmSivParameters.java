/*
 * Holds AES-GCM-SIV key parameters (key size in bytes and output variant) and builds equality,
 * hashing and a readable form from both.
 */
package unnamed;

import java.util.Objects;

public final class AesGcmSivParameters extends BaseParameters {
    public final int keySizeBytes;
    public final Variant variant;

    public AesGcmSivParameters(final int keySizeBytes, final Variant variant) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }

    @Override
    public final boolean hasIdRequirement() {
        // Any variant other than DEFAULT reports that keys need an id.
        return this.variant != Variant.DEFAULT;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj instanceof AesGcmSivParameters) {
            final AesGcmSivParameters other = (AesGcmSivParameters)obj;
            if (other.keySizeBytes == keySizeBytes && other.variant == variant) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the class into the hash together with both fields.
        return Objects.hash(AesGcmSivParameters.class, keySizeBytes, variant);
    }

    @Override
    public final String toString() {
        final String value = String.valueOf(variant);
        final int length = value.length();
        // The builder is presized from the lengths of the pieces. For example, a variant that
        // prints as V with a size of 32 gives "AesGcmSiv Parameters (variant: V, 32-byte key)".
        return new StringBuilder(length + 33 + String.valueOf(keySizeBytes).length() + 10).append("AesGcmSiv Parameters (variant: ").append(value).append(", ").append(keySizeBytes).append("-byte key)").toString();
    }
}

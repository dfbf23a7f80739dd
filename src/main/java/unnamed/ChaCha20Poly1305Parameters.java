/*
 * Parameters for ChaCha20Poly1305 AEAD whose only state is a variant. Equality, hashing, the
 * non-default test and the text form all derive from that one field.
 */
package unnamed;

import java.util.Objects;

public final class ChaCha20Poly1305Parameters extends AeadParameters {
    public final ChaCha20Poly1305Variant variant;

    public ChaCha20Poly1305Parameters(ChaCha20Poly1305Variant variant) {
        this.variant = variant;
    }

    @Override
    public final boolean isNonDefault() {
        // Every variant except DEFAULT counts as non-default, compared by reference.
        return this.variant != ChaCha20Poly1305Variant.DEFAULT;
    }

    /**
     * Tests whether {@code object} is an instance of {@link ChaCha20Poly1305Parameters} and has
     * the same variant.
     */
    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof ChaCha20Poly1305Parameters)) {
            return false;
        }
        ChaCha20Poly1305Parameters other = (ChaCha20Poly1305Parameters) object;
        return other.variant == variant;
    }

    @Override
    public final int hashCode() {
        // Hashing the class object together with the variant stays consistent with equals, since
        // both depend only on the variant.
        return Objects.hash(ChaCha20Poly1305Parameters.class, variant);
    }

    @Override
    public final String toString() {
        String str = this.variant.displayName;
        return "ChaCha20Poly1305 Parameters (variant: " + str + ")";
    }
}

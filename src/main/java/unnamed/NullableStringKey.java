/*
 * Key wrapping a string that may be null. Two keys are equal when their values match through
 * CatalogSectionHeader.equal. NULL_KEY is one shared instance for the null value.
 */
package unnamed;

import java.util.Arrays;

public final class NullableStringKey implements Key {
    public static final NullableStringKey NULL_KEY = new NullableStringKey(null);
    public final String value;

    public NullableStringKey(String str) {
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NullableStringKey)) {
            return false;
        }
        return CatalogSectionHeader.equal(this.value, ((NullableStringKey) obj).value);
    }

    @Override
    public final int hashCode() {
        // Hashes a one-element array, so a null value gives 31 and any other value gives 31 plus
        // its string hash.
        return Arrays.hashCode(new Object[]{this.value});
    }
}

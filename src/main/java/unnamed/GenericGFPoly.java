/*
 * A polynomial over a `GenericGF` field, stored as coefficients from highest degree down. The
 * constructor normalizes away leading zeros, so `coefficients[0]` is nonzero except for the zero
 * polynomial, which is exactly `{0}`. Addition and subtraction are the same XOR of aligned
 * coefficients, and results pass through the constructor again to stay normalized. `toString`
 * prints each nonzero term as a power of "a" taken from the field's `b` array, followed by its
 * power of x.
 */
package unnamed;

public final class GenericGFPoly {
    public final GenericGF field;
    public final int[] coefficients;

    public GenericGFPoly(GenericGF field, int[] coefficients) {
        // An empty array is rejected; `throw null` still ends the constructor if `raise` returns.
        if (coefficients.length == 0) {
            Failures.raise();
            throw null;
        }
        this.field = field;
        int length = coefficients.length;
        // Leading zeros are dropped: {0, 0, 3, 1} becomes {3, 1}, {0, 0} becomes {0}, and a single
        // {0} is kept as is.
        if (length > 1 && coefficients[0] == 0) {
            int i2 = 1;
            while (i2 < length && coefficients[i2] == 0) {
                i2++;
            }
            if (i2 == length) {
                this.coefficients = new int[]{0};
                return;
            } else {
                this.coefficients = new int[length - i2];
                System.arraycopy(coefficients, i2, this.coefficients, 0, this.coefficients.length);
                return;
            }
        }
        // Without leading zeros the caller's array is kept, not copied, so later changes to it
        // change this polynomial.
        this.coefficients = coefficients;
    }

    public final GenericGFPoly addOrSubtract(GenericGFPoly other) {
        GenericGF otherField = other.field;
        GenericGF thisField = this.field;
        if (!thisField.equals(otherField)) {
            // A field mismatch gives null instead of throwing here, so callers must check.
            ThrowHandOn.IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
            return null;
        } else if (this.coefficients[0] == 0) {
            return other;
        } else {
            int[] otherCoefficients = other.coefficients;
            if (otherCoefficients[0] == 0) {
                return this;
            }
            int[] smaller = this.coefficients;
            int[] larger = otherCoefficients;
            if (smaller.length > otherCoefficients.length) {
                smaller = otherCoefficients;
                larger = this.coefficients;
            }
            // Aligns the lower-degree ends. For {1, 2, 3} and {4, 5}: lengthDiff is 1, the 1 is
            // copied, then 2^4 = 6 and 3^5 = 6, giving {1, 6, 6}.
            int[] sumDiff = new int[larger.length];
            int lengthDiff = larger.length - smaller.length;
            System.arraycopy(larger, 0, sumDiff, 0, lengthDiff);
            for (int i = lengthDiff; i < larger.length; i++) {
                sumDiff[i] = smaller[i - lengthDiff] ^ larger[i];
            }
            // If the leading terms cancel, the constructor strips the new leading zeros.
            return new GenericGFPoly(thisField, sumDiff);
        }
    }

    public final int getDegree() {
        return this.coefficients.length - 1;
    }

    @Override
    public final String toString() {
        // Only a capacity hint of about 8 characters per degree; the builder still grows as
        // needed.
        StringBuilder result = new StringBuilder(getDegree() * 8);
        for (int degree = getDegree(); degree >= 0; degree--) {
            // Index 0 holds the highest degree, so degree d sits at index `length - 1 - d`.
            int coefficient = this.coefficients[(this.coefficients.length - 1) - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    coefficient = -coefficient;
                } else if (result.length() > 0) {
                    result.append(" + ");
                }
                // The coefficient is omitted only when it is 1 on a non-constant term, so 1·x^2
                // prints as "x^2" but the constant 1 still prints.
                if (degree == 0 || coefficient != 1) {
                    GenericGF field = this.field;
                    if (coefficient == 0) {
                        field.getClass();
                        Failures.raise();
                        return null;
                    }
                    int alphaPower = field.b[coefficient];
                    // A `b` entry of 0 prints "1", 1 prints "a", and any other n prints "a^n".
                    if (alphaPower == 0) {
                        result.append('1');
                    } else if (alphaPower == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(alphaPower);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }
}

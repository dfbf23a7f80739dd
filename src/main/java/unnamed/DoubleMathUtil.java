/*
 * Static helpers that inspect a double's IEEE-754 bits: a raw-bit test named isPowerOfTwo, a
 * base-2 logarithm rounded up, and an integrality check.
 */
package unnamed;

import java.math.RoundingMode;

public abstract class DoubleMathUtil {

    public static final int ZERO;

    static {
        double d = 2.0;
        ZERO = 0;
        Math.log(d);
    }

    /**
     * Returns false for non-positive or non-finite input. Otherwise it tests whether the significand,
     * including the implicit leading bit for normal values, has at most one set bit; for example 2.0 passes.
     */
    public static boolean isPowerOfTwo(double x) {

        if (x <= 0.0
                || !DoubleBits.isFinite(x)

        ) {
            return false;
        } else {
            long bits = (DoubleBits.rawBits(x) & 0x000fffffffffffffL) | (Math.getExponent(x) < -1022 ? 0L : 0x0010000000000000L);
            return ((bits & (bits - 1)) == 0);
        }
    }

    /**
     * mode is fixed to CEILING, so only that case runs: the result is the unbiased exponent plus
     * one unless isPowerOfTwo holds. Example: 3.0 has exponent 1 and fails the test, giving 2.
     */
    public static int log2Ceiling(double x) {

        RoundingMode mode = RoundingMode.CEILING;

        boolean accumulate = false;


        ButtonComposable.checkArgument("x must be positive and finite", x > 0.0 && DoubleBits.isFinite(x));
        int exponent = Math.getExponent(x);
        if (Math.getExponent(x) < -1022) {
            // subnormal: scale up by 2^52 and correct the result
            double scaled = x * 4.503599627370496E15;
            return log2Ceiling(scaled) - 52;
        }
        switch (mode) {
            case UNNECESSARY:
                Invariants.checkState(isPowerOfTwo(x));
                return exponent;

            case FLOOR:
                return exponent;

            case CEILING:
                accumulate = !isPowerOfTwo(x);
                break;

            case DOWN:
                boolean v = (exponent < 0);
                accumulate = v & !isPowerOfTwo(x);
                break;

            case UP:
                accumulate = (exponent >= 0) & !isPowerOfTwo(x);
                break;

            case HALF_EVEN:
            case HALF_UP:
            case HALF_DOWN:
            {
                long bits = Double.doubleToRawLongBits(x);
                bits &= 0x000fffffffffffffL;
                bits |= (0x3ffL << 52);
                double xScaled = Double.longBitsToDouble(bits);
                double halfPower = xScaled * xScaled;
                accumulate = halfPower > 2.0;
            }
            break;

            default:
                throw new AssertionError();
        }
        if (accumulate) {
            exponent++;
        }
        return exponent;
    }

    public static boolean isIntegral(double d) {
        if (!DoubleBits.isFinite(d)) {
            return false;
        } else {

            // Zero counts as integral. Otherwise the number of significand bits left after
            // trailing zeros must not exceed the exponent. Example: 3.0 has 51 trailing zeros, and
            // 52-51=1 against exponent 1 gives true. 2.5 has 50 trailing zeros, and 2 against 1
            // gives false.
            return d == 0.0 || 52 - Long.numberOfTrailingZeros((DoubleBits.rawBits(d) & 0x000fffffffffffffL) | 0x0010000000000000L) <= Math.getExponent(d);
        }
    }
}

package app.math;

import com.google.common.base.Preconditions;

import java.math.RoundingMode;

/**
 * Helpers that inspect the IEEE 754 bit layout of a double.
 */
public abstract class DoubleOps {
    public static final int ZERO;

    static {
        ZERO = 0;
        Math.log(2.0d);
    }

    public static boolean isInteger(double x) {
        if (!DoubleBits.isFinite(x)) {
            return false;
        }
        if (x == 0.0d) {
            return true;
        }
        // True when no set significand bit lies below the binary point. Example: 3.0 has exponent 1
        // and 51 trailing zeros, so 52-51=1 <= 1.
        return 52 - Long.numberOfTrailingZeros(DoubleBits.significand(x)) <= Math.getExponent(x);
    }

    public static boolean isPowerOfTwo(double x) {
        if (x > 0.0d && DoubleBits.isFinite(x)) {
            long significand = DoubleBits.significand(x);
            // The significand of 2^k is the implicit leading bit alone (a single fraction bit for a
            // subnormal), so this test holds when it has exactly one bit set.
            if ((significand & (significand - 1)) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns ceil(log2(x)); x must be positive and finite or the argument check fails.
     */
    public static int log2Ceiling(double x) {
        RoundingMode mode = RoundingMode.CEILING;
        boolean roundUp = false;
        Preconditions.checkArgument(x > 0.0d && DoubleBits.isFinite(x), "x must be positive and finite");
        int exponent = Math.getExponent(x);
        if (Math.getExponent(x) < Double.MIN_EXPONENT) {
            // Subnormal value: scale it by 2^52 into the normal range and correct the result.
            return log2Ceiling(x * 4.503599627370496E15d) - 52;
        }
        switch (mode) {
            case UNNECESSARY:
                if (!isPowerOfTwo(x)) {
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                }
                break;
            case FLOOR:
                break;
            case CEILING:
                // Math.getExponent already gives floor(log2(x)); add one unless x is an exact
                // power of two. Example: 5.0 has exponent 2, so the result is 3.
                roundUp = !isPowerOfTwo(x);
                break;
            case DOWN:
                roundUp = (exponent < 0) & !isPowerOfTwo(x);
                break;
            case UP:
                roundUp = (exponent >= 0) & !isPowerOfTwo(x);
                break;
            case HALF_EVEN:
            case HALF_UP:
            case HALF_DOWN: {
                // Keeps x's fraction bits with the exponent of 1.0, giving the mantissa in [1, 2)
                // for the half-way comparison against sqrt(2).
                double longBitsToDouble = Double.longBitsToDouble((Double.doubleToRawLongBits(x) & 4503599627370495L) | 4607182418800017408L);
                if (longBitsToDouble * longBitsToDouble > 2.0d) {
                    roundUp = true;
                }
                break;
            }
            default:
                throw new AssertionError();
        }
        return roundUp ? exponent + 1 : exponent;
    }
}

package app.math;

/** The IEEE 754 parts of a double that DoubleOps inspects. */
public final class DoubleBits {
    private DoubleBits() {
    }

    public static boolean isFinite(double d) {
        // NaN and infinities report MAX_EXPONENT + 1, so only they fail this test.
        return Math.getExponent(d) <= Double.MAX_EXPONENT;
    }

    /**
     * The significand: the 52 fraction bits with the implicit leading bit of a normal number; a
     * subnormal number has no implicit bit, its fraction is shifted up by one.
     */
    public static long significand(double d) {
        long fraction = Double.doubleToRawLongBits(d) & 0xFFFFFFFFFFFFFL;
        // Example: 1.0 has fraction 0, so its significand is 1L << 52.
        return Math.getExponent(d) == Double.MIN_EXPONENT - 1 ? fraction << 1 : fraction | 0x10000000000000L;
    }
}

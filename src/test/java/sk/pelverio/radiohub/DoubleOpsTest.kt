/*
 * Checks DoubleOps on edge doubles: which values count as powers of two or as integers, and what
 * log2Ceiling returns for them. The edge cases include zero, negatives, infinities, NaN and the
 * smallest subnormal.
 */
package sk.pelverio.radiohub

import app.math.DoubleOps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class DoubleOpsTest {
    @Test
    fun powersOfTwoIntegersAndLog2Ceiling() {
        listOf(4.0, 0.25, 1.0, Double.MIN_VALUE).forEach { assertTrue("$it", DoubleOps.isPowerOfTwo(it)) }
        listOf(3.0, 0.0, -4.0, Double.POSITIVE_INFINITY, Double.NaN).forEach { assertFalse("$it", DoubleOps.isPowerOfTwo(it)) }
        // 1e300 counts as an integer because a double that large has no fractional bits left.
        listOf(0.0, -3.0, 3.0, 1e300).forEach { assertTrue("$it", DoubleOps.isInteger(it)) }
        listOf(0.5, 2.5, Double.NaN, Double.NEGATIVE_INFINITY).forEach { assertFalse("$it", DoubleOps.isInteger(it)) }
        // 5 lies between 2^2 and 2^3, so the ceiling is 3, while an exact power such as 8 gives
        // its own exponent.
        assertEquals(3, DoubleOps.log2Ceiling(5.0))
        assertEquals(3, DoubleOps.log2Ceiling(8.0))
        assertEquals(-2, DoubleOps.log2Ceiling(0.25))
        assertEquals(-1074, DoubleOps.log2Ceiling(Double.MIN_VALUE))
        listOf(0.0, -1.0, Double.POSITIVE_INFINITY).forEach {
            assertThrows(IllegalArgumentException::class.java) { DoubleOps.log2Ceiling(it) }
        }
    }
}

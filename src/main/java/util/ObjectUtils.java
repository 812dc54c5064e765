package util;

/** Small helpers shared by the value classes' hashCode and toString. */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    /** One step of a 31-based hash: adds the string's hash, then multiplies. */
    public static int combine(int hash, int multiplier, String value) {
        // Int overflow wraps silently. For example, hash 1, value "a" (97) and multiplier 31 give
        // 3038.
        return (hash + value.hashCode()) * multiplier;
    }

    /** One step of a 31-based hash: adds the flag's hash, then multiplies. */
    public static int combineBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    /**
     * Appends to the builder passed in, so that builder is changed.
     */
    public static String build(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String wrap(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}

package app.values;

/** Something that provides a value. */
public interface ValueProvider {
    /**
     * Untyped; callers cast the result to the type they expect.
     */
    Object get();
}

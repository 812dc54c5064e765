package support;

/** Read access to a value. */
public interface Accessor {
    /**
     * Untyped; callers cast the result to the type they expect.
     */
    Object get();
}

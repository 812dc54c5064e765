/*
 * Joins the ValueProvider and support.Accessor contracts and adds one untyped getter.
 */
package app.values;

public interface ValueSource extends ValueProvider, support.Accessor {

    /**
     * Return type is Object, so callers cast to use a specific type.
     */
    Object get();

}

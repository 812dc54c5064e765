/*
 * The singleton UpdateResult before any download; the private constructor keeps INSTANCE unique.
 */
package app.update;

/** Nothing downloaded yet. */
public final class Idle implements UpdateResult {
    public static final Idle INSTANCE = new Idle();

    private Idle() {
    }

    @Override
    public String toString() {
        return "Idle";
    }
}

package app.update;

/** The download has ended and its file is being verified. */
public final class Checking implements UpdateResult {
    /**
     * The one shared instance; it has no fields, so identity equality suffices.
     */
    public static final Checking INSTANCE = new Checking();

    private Checking() {
    }

    @Override
    public String toString() {
        return "Checking";
    }
}

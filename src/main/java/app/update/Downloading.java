package app.update;

import java.util.Objects;

/** A download under way; progress runs from 0 to 1 and is null while the size is unknown. */
public final class Downloading implements UpdateResult {
    /**
     * Null while the total size is unknown; otherwise a fraction from 0 to 1.
     */
    public final Float progress;

    public Downloading(Float progress) {
        this.progress = progress;
    }

    /**
     * Equality by progress value, so two states with null progress are equal.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof Downloading && Objects.equals(this.progress, ((Downloading) other).progress);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.progress);
    }

    @Override
    public String toString() {
        return "Downloading(progress=" + this.progress + ")";
    }
}

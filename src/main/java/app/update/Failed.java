package app.update;

import util.ObjectUtils;

import kotlin.jvm.internal.Intrinsics;

public final class Failed implements UpdateResult {
    public final String message;

    /**
     * message must be non-null; hashCode relies on it.
     */
    public Failed(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof match; the class is final, so no subclass can break symmetry.
        if (!(other instanceof Failed)) {
            return false;
        }
        Failed failed = (Failed) other;
        if (!Intrinsics.areEqual(this.message, failed.message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return ObjectUtils.build(new StringBuilder("Failed(message="), this.message, ")");
    }
}

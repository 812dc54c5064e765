package app.update;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

/**
 * Successful outcome holding the verified APK file.
 */
public final class Ready implements UpdateResult {
    public final File apk;

    public Ready(File apk) {
        this.apk = apk;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Ready)) {
            return false;
        }
        Ready ready = (Ready) other;
        if (!Intrinsics.areEqual(this.apk, ready.apk)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // apk is not null-checked in the constructor, so hashCode throws on a null file while
        // equals accepts it.
        return this.apk.hashCode();
    }

    @Override
    public final String toString() {
        return "Ready(apk=" + this.apk + ")";
    }
}

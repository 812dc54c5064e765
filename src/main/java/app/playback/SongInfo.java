/*
 * Value holding a song's optional artist and required title. It is compared and hashed over both
 * fields, so an unchanged song can be detected, and it also carries the separator list that the
 * stream-title parser tries in order.
 */
package app.playback;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/** Song parsed from stream metadata: an optional artist and a title. */
public final class SongInfo {
    public final String artist;
    public final String title;

    public SongInfo(String artist, String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.artist = artist;
        this.title = title;
    }

    /** Separators between artist and title, tried in this order. */
    public static final List SEPARATORS;

    static {
        // Each separator has a space on both sides, so a hyphen inside a word, as in Hip-Hop Mix,
        // never splits it; the list is fixed-size.
        SEPARATORS = java.util.Arrays.asList(new String[] {" - ", " – ", " — ", " | "});
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SongInfo)) {
            return false;
        } else {
            SongInfo that = (SongInfo)other;
            if (!Intrinsics.areEqual(this.artist, that.artist)) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, that.title)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        String artist = this.artist;
        int artistHash = artist == null ? 0 : artist.hashCode();
        return artistHash * 31 + this.title.hashCode();
    }

    @Override
    public String toString() {
        return "SongInfo(artist=" + this.artist + ", title=" + this.title + ")";
    }
}

package app.playback;

import app.link.n_2;

import i3.l_2;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import q1.I_2;
import q1.L_2;
import q1.M_2;
import q1.N_2;
import q1.X_2;

/** Live-song tracking from stream metadata: an ICY stream title, or else the ID3 TIT2/TPE1
 *  frames. An unchanged SongInfo is ignored. */
public final class Id3MetadataListener implements X_2 {
    public final PlayerController player;

    public Id3MetadataListener(PlayerController player) {
        this.player = player;
    }

    @Override
    public void P(int reason, I_2 mediaItem) {
        // A new item started: never keep the previous song's metadata attached to it.
        if (!Intrinsics.areEqual(null, player.songInfo)) {
            player.songInfo = null;
            player.publishSongInfo();
            if (player.pendingRequests.isEmpty()) player.loadQueue(player.currentQueue(), false, false);
        }
    }

    @Override
    public void T(N_2 metadata) {
        Intrinsics.checkNotNullParameter(metadata, "metadata");
        PlayerController ctr = player;
        I_2 current = ctr.exoPlayer.C();
        L_2 mmd = current == null ? null : current.d;
        CharSequence formattedTitle = mmd == null ? null : mmd.a;
        String currentStationName = formattedTitle == null ? null : formattedTitle.toString();
        SongInfo si = null;
        String artist = null;
        String title = null;

        // The first stream-title entry ends the scan, and any TIT2 or TPE1 frames already
        // collected are then ignored.
        for (M_2 entry : metadata.a_3) {
            Intrinsics.checkNotNullExpressionValue(entry, "get(...)");
            if (entry instanceof c2.c_2) {
                // A stream title decides on its own; a rejected one clears the song.
                si = parseStreamTitle(((c2.c_2) entry).b, currentStationName);
                if (si == null) {
                    si = new SongInfo(null, "");
                }
                break;
            }
            if (entry instanceof n_2) {
                n_2 tf = (n_2) entry;
                String id = tf.a;
                // The hash comparisons only pre-filter; the equals calls decide which frame id
                // matched.
                if (id.hashCode() != 2575251) {
                    if (id.hashCode() == 2581512) {
                        if (id.equals("TPE1")) {
                            artist = (String) l_2.a0(tf.c);
                        }
                    }
                } else if (id.equals("TIT2")) {
                    title = (String) l_2.a0(tf.c);
                }
            }
        }
        // With no stream title and no non-blank TIT2, si stays null and the current song is left
        // as it is.
        if (si == null) {
            String t = title != null ? B3.g_2.q0(title).toString() : null;
            if (t == null || t.length() <= 0) {
                t = null;
            }
            if (t != null) {
                // An artist is kept only together with a title; a blank artist becomes null.
                String a = artist != null ? B3.g_2.q0(artist).toString() : null;
                if (a == null || a.length() <= 0) {
                    a = null;
                }
                si = new SongInfo(a, t);
            }
        }

        SongInfo resolved = si;
        if (resolved != null) {
            // An empty title means "no song": this is how a rejected stream title clears the
            // stored song.
            SongInfo titleOnly = resolved.title.length() > 0 ? resolved : null;
            // An unchanged value returns early, so neither publishSongInfo nor the queue reload
            // runs again.
            if (Intrinsics.areEqual(titleOnly, ctr.songInfo)) return;
            ctr.songInfo = titleOnly;
            ctr.publishSongInfo();
            if (ctr.pendingRequests.isEmpty()) {
                ctr.loadQueue(ctr.currentQueue(), false, false);
            }
        }
    }

    /** Parses a stream title such as "Artist - Title". Returns null when it is empty, repeats the
     *  station name, is a link or has no letter or digit. */
    private static SongInfo parseStreamTitle(String streamTitle, String currentStationName) {
        if (streamTitle == null) {
            return null;
        }
        String trimmed = B3.g_2.q0(streamTitle).toString();
        String unquoted = B3.g_2.r0(trimmed, '\'', '"');
        String cleaned = B3.g_2.q0(unquoted).toString();
        if (cleaned.length() <= 0) {
            return null;
        }
        // The station name is compared ignoring case, so "RADIO ONE" matches "Radio One".
        if (currentStationName != null && cleaned.equalsIgnoreCase(B3.g_2.q0(currentStationName).toString())) {
            return null;
        }
        if (B3.n_2.V(cleaned, "http://", true) || B3.n_2.V(cleaned, "https://", true)) {
            return null;
        }
        // This loop only checks that some letter or digit exists; it returns at the first one, so
        // the separator search runs once.
        for (int i = 0; i < cleaned.length(); i++) {
            if (Character.isLetterOrDigit(cleaned.charAt(i))) {
                Iterator separators = SongInfo.SEPARATORS.iterator();
                while (separators.hasNext()) {
                    String sep = (String) separators.next();
                    // Separators are tried in list order, and the first one found wins, even if
                    // another one sits earlier in the text.
                    int idx = B3.g_2.b0(cleaned, sep, 0, false);
                    // idx > 0 requires text before the separator; a separator at the very start is
                    // skipped and the next one is tried.
                    if (idx > 0) {
                        String head = cleaned.substring(0, idx);
                        Intrinsics.checkNotNullExpressionValue(head, "substring(...)");
                        String artist = B3.g_2.q0(head).toString();
                        String tail = cleaned.substring(sep.length() + idx);
                        Intrinsics.checkNotNullExpressionValue(tail, "substring(...)");
                        String title = B3.g_2.q0(tail).toString();
                        // When only one side is non-empty, that side becomes the title and the
                        // artist stays null.
                        if (title.length() == 0) {
                            return new SongInfo(null, artist);
                        }
                        if (artist.length() == 0) {
                            return new SongInfo(null, title);
                        }
                        return new SongInfo(artist, title);
                    }
                }
                // With a letter or digit but no usable separator, the whole cleaned text is the
                // title.
                return new SongInfo(null, cleaned);
            }
        }
        return null;
    }
}

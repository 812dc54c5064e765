/*
 * Keeps PlaybackService.songInfo in step with what the stream reports. Each metadata callback
 * reduces its entries to at most one SongInfo and compares it with the stored value. Only on a
 * change does it store the value, call publishSongInfo and, while pendingRequests is empty, reload
 * the queue through loadQueue(currentQueue(), false, false). An item transition clears a stored
 * song through the same publish and reload steps.
 */
package app.playback;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.Player;
import androidx.media3.extractor.metadata.icy.IcyInfo;
import androidx.media3.extractor.metadata.id3.TextInformationFrame;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import sk.pelverio.radiohub.playback.PlaybackService;

/** Live-song tracking from stream metadata: an ICY stream title, or else the ID3 TIT2/TPE1
 *  frames. An unchanged SongInfo is ignored. */
public final class SongMetadataListener implements Player.Listener {
    public final PlaybackService service;

    public SongMetadataListener(PlaybackService service) {
        this.service = service;
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        // A new item started: never keep the previous song's metadata attached to it.
        if (!Intrinsics.areEqual(null, service.songInfo)) {
            service.songInfo = null;
            service.publishSongInfo();
            // The queue is rebuilt only when pendingRequests is empty; otherwise the reload is
            // skipped for this change.
            if (service.pendingRequests.isEmpty()) service.loadQueue(service.currentQueue(), false, false);
        }
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Intrinsics.checkNotNullParameter(metadata, "metadata");
        PlaybackService ctr = service;
        MediaItem current = ctr.exo.getCurrentMediaItem();
        MediaMetadata mmd = current == null ? null : current.mediaMetadata;
        CharSequence formattedTitle = mmd == null ? null : mmd.title;
        // The current item's title serves as the station name, which the parser uses to reject
        // stream titles that merely repeat it.
        String currentStationName = formattedTitle == null ? null : formattedTitle.toString();
        SongInfo si = null;
        String artist = null;
        String title = null;

        // Entries are read in order; the first ICY entry ends the scan, and for repeated ID3
        // frames with the same id the last one wins.
        for (int i = 0; i < metadata.length(); i++) {
            Metadata.Entry entry = metadata.get(i);
            Intrinsics.checkNotNullExpressionValue(entry, "get(...)");
            if (entry instanceof IcyInfo) {
                // A stream title decides on its own; a rejected one clears the song.
                si = parseStreamTitle(((IcyInfo) entry).title, currentStationName);
                if (si == null) {
                    // This placeholder with an empty title is mapped to null at the comparison
                    // below, which is how a rejected stream title ends up clearing the stored
                    // song.
                    si = new SongInfo(null, "");
                }
                break;
            }
            if (entry instanceof TextInformationFrame) {
                TextInformationFrame tf = (TextInformationFrame) entry;
                String id = tf.id;
                // The hash comparison only narrows the branch; the equals call decides, and the
                // frame's first value, or null if it has none, fills artist or title.
                if (id.hashCode() != 2575251) {
                    if (id.hashCode() == 2581512) {
                        if (id.equals("TPE1")) {
                            artist = (String) CollectionsKt.firstOrNull(tf.values);
                        }
                    }
                } else if (id.equals("TIT2")) {
                    title = (String) CollectionsKt.firstOrNull(tf.values);
                }
            }
        }
        // The ID3 path runs only when no ICY entry was seen. A blank or missing title gives no
        // SongInfo even when an artist is present, and then the stored song is left as it is.
        if (si == null) {
            String t = title != null ? StringsKt.trim((CharSequence) title).toString() : null;
            if (t == null || t.length() <= 0) {
                t = null;
            }
            if (t != null) {
                String a = artist != null ? StringsKt.trim((CharSequence) artist).toString() : null;
                if (a == null || a.length() <= 0) {
                    a = null;
                }
                // A blank artist becomes null, so an all-space artist frame with title Song yields
                // SongInfo(null, Song).
                si = new SongInfo(a, t);
            }
        }

        SongInfo resolved = si;
        if (resolved != null) {
            // Maps the empty-title placeholder to null; any other SongInfo passes through
            // unchanged.
            SongInfo titleOnly = resolved.title.length() > 0 ? resolved : null;
            // Equality covers both artist and title, so the same song reported again causes no
            // publish or reload.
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
        // Trims, strips any run of single or double quotes from both ends, then trims again, so a
        // quoted Band - Song padded with spaces becomes plain Band - Song.
        String trimmed = StringsKt.trim((CharSequence) streamTitle).toString();
        String unquoted = StringsKt.trim(trimmed, new char[]{'\'', '"'});
        String cleaned = StringsKt.trim((CharSequence) unquoted).toString();
        if (cleaned.length() <= 0) {
            return null;
        }
        // The comparison ignores case and surrounding spaces, so a station named Station X rejects
        // a stream title of station x.
        if (currentStationName != null && cleaned.equalsIgnoreCase(StringsKt.trim((CharSequence) currentStationName).toString())) {
            return null;
        }
        if (StringsKt.startsWith(cleaned, "http://", true) || StringsKt.startsWith(cleaned, "https://", true)) {
            return null;
        }
        // The loop only checks that some character is a letter or digit; at the first one it runs
        // the separator search over the whole string and returns, so a title made only of dashes
        // or asterisks gives null.
        for (int i = 0; i < cleaned.length(); i++) {
            if (Character.isLetterOrDigit(cleaned.charAt(i))) {
                Iterator separators = SongInfo.SEPARATORS.iterator();
                while (separators.hasNext()) {
                    String sep = (String) separators.next();
                    // Separators are tried in list order and the first one present wins: A | B - C
                    // splits on the hyphen into artist A | B and title C. A match at index 0 is
                    // skipped in favour of the next separator.
                    int idx = StringsKt.indexOf(cleaned, sep, 0, false);
                    if (idx > 0) {
                        String head = cleaned.substring(0, idx);
                        Intrinsics.checkNotNullExpressionValue(head, "substring(...)");
                        String artist = StringsKt.trim((CharSequence) head).toString();
                        String tail = cleaned.substring(sep.length() + idx);
                        Intrinsics.checkNotNullExpressionValue(tail, "substring(...)");
                        String title = StringsKt.trim((CharSequence) tail).toString();
                        // When one side trims to nothing, the other side becomes the title with no
                        // artist.
                        if (title.length() == 0) {
                            return new SongInfo(null, artist);
                        }
                        if (artist.length() == 0) {
                            return new SongInfo(null, title);
                        }
                        return new SongInfo(artist, title);
                    }
                }
                // No separator was found, so the whole cleaned string is the title and there is no
                // artist.
                return new SongInfo(null, cleaned);
            }
        }
        return null;
    }
}

/*
 * Drives the service's metadata and error listeners directly, with no stream playing.
 * SongMetadataListener turns ICY titles and ID3 text frames into service.songInfo, and
 * PlayerEventListener schedules retries on the main looper. songOf builds a new listener for every
 * batch, but the song lives on the service, so each assertion depends on the calls before it.
 * Retry timing is checked by advancing the paused main looper in fake time.
 */
package sk.pelverio.radiohub

import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.extractor.metadata.icy.IcyInfo
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import app.playback.SongMetadataListener
import app.playback.PlayerEventListener
import app.playback.SongInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The rules under the song line and the retry: stream-title parsing and the back-off. */
@RunWith(RobolectricTestRunner::class)
class PlaybackRulesTest {
    @get:Rule
    val app = RadioHubRule()

    /**
     * Read afresh on each use from the service the rule created and bound.
     */
    private val service get() = app.service!!.get()

    private fun songOf(vararg entries: Metadata.Entry): SongInfo? {
        SongMetadataListener(service).onMetadata(Metadata(*entries))
        return service.songInfo
    }

    /**
     * An ICY entry with empty raw bytes and no URL; only the title is used.
     */
    private fun icy(title: String) = IcyInfo(ByteArray(0), title, null)

    @Test
    fun streamTitlesAndId3FramesBecomeSongs() {
        // The station title Radio One lets a stream title that repeats the station's name be
        // recognized, regardless of case as RADIO ONE below shows.
        service.exo.setMediaItem(
            MediaItem.Builder().setUri("http://127.0.0.1:9/").setMediaMetadata(MediaMetadata.Builder().setTitle("Radio One").build()).build()
        )
        // Surrounding spaces and single quotes are trimmed, then the text splits at " - " into
        // artist and title.
        assertEquals(SongInfo("Artist", "Title"), songOf(icy(" 'Artist - Title' ")))
        // separators in list order: " - " wins over an earlier " | "
        assertEquals(SongInfo("A | B", "C"), songOf(icy("A | B - C")))
        // An em dash also works as a separator.
        assertEquals(SongInfo("X", "Y"), songOf(icy("X — Y")))
        // a separator at the start is skipped; the whole text is the title
        assertEquals(SongInfo(null, "- Solo"), songOf(icy("- Solo")))
        // the station's own name, a link, or no letter clears the song
        assertNull(songOf(icy("RADIO ONE")))
        // A song is set again between the clearing cases, so each later null is a fresh clearing
        // and not a leftover one.
        songOf(icy("Back"))
        assertNull(songOf(icy("https://radio.example/now")))
        songOf(icy("Back"))
        assertNull(songOf(icy("--- ...")))
        // ID3: TIT2 with TPE1; a stream title in the same batch wins
        assertEquals(SongInfo("Band", "Tune"), songOf(TextInformationFrame("TPE1", null, listOf(" Band ")), TextInformationFrame("TIT2", null, listOf("Tune"))))
        // The TIT2 value Tune is ignored because the ICY title in the same batch takes precedence.
        assertEquals(SongInfo(null, "Icy"), songOf(TextInformationFrame("TIT2", null, listOf("Tune")), icy("Icy")))
        // an artist without a title leaves the song as it is
        assertEquals(SongInfo(null, "Icy"), songOf(TextInformationFrame("TPE1", null, listOf("Band"))))
    }

    @Test
    fun retriesBackOffFromTwoSecondsDoublingToThirtyAndStopAfterEight() {
        service.exo.setMediaItem(MediaItem.fromUri("http://127.0.0.1:9/"))
        val listener = PlayerEventListener(service)
        val error = PlaybackException("down", null, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED)
        val looper = shadowOf(Looper.getMainLooper())
        // The first retry waits 2000 ms of looper time, so its job is still active at 1990 ms and
        // finished by 2010 ms.
        listener.onPlayerError(error)
        looper.idleFor(Duration.ofMillis(1990))
        assertTrue(service.retryJob!!.isActive)
        looper.idleFor(Duration.ofMillis(20))
        assertFalse(service.retryJob!!.isActive)
        // Six more errors make seven in all; each schedules the next retry with a longer delay.
        repeat(6) { listener.onPlayerError(error) }
        assertEquals(7, service.retryCount)
        val last = service.retryJob!!
        // An error while a retry is pending cancels that job before scheduling the eighth.
        listener.onPlayerError(error)
        assertTrue(last.isCancelled)
        assertEquals(8, service.retryCount)
        // Doubling from 2 s gives 2, 4, 8 and 16 s, after which the delay is capped at 30 s, so
        // the eighth is still pending at 29990 ms.
        looper.idleFor(Duration.ofMillis(29990))
        assertTrue(service.retryJob!!.isActive)
        looper.idleFor(Duration.ofMillis(20))
        assertFalse(service.retryJob!!.isActive)
        val eighth = service.retryJob
        // Past eight retries an error changes nothing: the count stays 8 and the finished job is
        // kept.
        listener.onPlayerError(error)
        assertEquals(8, service.retryCount)
        assertSame(eighth, service.retryJob)
    }
}

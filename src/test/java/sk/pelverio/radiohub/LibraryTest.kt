/*
 * Runs the media library side of the app under Robolectric against a LocalServer serving two
 * streams and one logo. The rule seeds a cached playlist, group g and last station two, where only
 * station one gets a logo. The tests then reach PlaybackService through a MediaBrowser and read
 * logos through ArtworkProvider content URIs. Each browser call returns a future, so every step
 * idles the main looper with runUntil until the future is done before reading its value.
 */
package sk.pelverio.radiohub

import android.content.ComponentName
import androidx.media3.session.MediaBrowser
import androidx.media3.session.SessionToken
import app.playlist2.CatalogRepository
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sk.pelverio.radiohub.playback.ArtworkProvider
import sk.pelverio.radiohub.playback.PlaybackService
import java.io.File
import java.io.FileNotFoundException

/** What the system and a car head unit use: station logos through ArtworkProvider, and browsing. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    private val server = LocalServer().apply {
        addStream("/one")
        addStream("/two")
        add("/one.png", byteArrayOf(1, 2, 3), "image/png")
    }

    /**
     * The logo field is spliced in by replacing the first groups entry of the shared JSON, so only
     * station one has a logo; last_station two is what the resume test expects to play.
     */
    @get:Rule
    val app = RadioHubRule(mapOf("last_group" to "g", "last_station" to "two", "playlist_cache" to PlaybackTest.playlist(server).replaceFirst("\"groups\": [\"g\"]", "\"logo\": \"${server.url("/one.png")}\", \"groups\": [\"g\"]")))

    @After
    fun stop() = server.close()

    @Test
    fun artworkServesLogosOfPlaylistStationsOnlyAndKeepsACopy() {
        val context = RuntimeEnvironment.getApplication()
        // Robolectric registers no content provider by itself, so ArtworkProvider is attached
        // under its authority before any read.
        Robolectric.setupContentProvider(ArtworkProvider::class.java, "sk.pelverio.radiohub.artwork")
        val logo = server.url("/one.png")
        assertEquals(logo, CatalogRepository.playlistFlow.value.station("one")!!.logoUrl)
        // Each call opens a new stream for the logo's artwork URI and reads it fully, so the
        // request counter shows whether the server was asked again.
        val read = { context.contentResolver.openInputStream(ArtworkProvider.uriFor(logo))!!.use { it.readBytes() } }
        assertArrayEquals(byteArrayOf(1, 2, 3), read())
        // The count after the first read; the second read must leave it unchanged, so those bytes
        // came from the copy under cacheDir/artwork.
        val requests = server.requests.get()
        assertArrayEquals(byteArrayOf(1, 2, 3), read())
        assertEquals(requests, server.requests.get())
        // past seven days it is fetched again; when that fails, the old copy is served
        File(context.cacheDir, "artwork").listFiles()!!.single().setLastModified(System.currentTimeMillis() - 8L * 24 * 3600 * 1000)
        // With the route gone, the refetch of the aged copy gets a 404, yet the read still returns
        // the old bytes after exactly one more request.
        server.remove("/one.png")
        assertArrayEquals(byteArrayOf(1, 2, 3), read())
        assertEquals(requests + 1, server.requests.get())
        // A URL on the same server that is no playlist station's logo is refused with
        // FileNotFoundException.
        assertThrows(FileNotFoundException::class.java) {
            context.contentResolver.openInputStream(ArtworkProvider.uriFor(server.url("/other.png")))
        }
        // A bare authority URI, with no logo in it, is refused the same way.
        assertThrows(FileNotFoundException::class.java) {
            context.contentResolver.openInputStream(android.net.Uri.parse("content://sk.pelverio.radiohub.artwork/"))
        }
    }

    @Test
    fun aBrowserListsGroupsAndStationsAndPlaysOne() {
        val browser = connect()
        val root = browser.getLibraryRoot(null).also { f -> runUntil { f.isDone } }.get().value!!
        val groups = browser.getChildren(root.mediaId, 0, 100, null).also { f -> runUntil { f.isDone } }.get().value!!
        // The root's children are the playlist's groups, titled by their names, here the single
        // group Skupina.
        assertEquals(listOf("Skupina"), groups.map { it.mediaMetadata.title.toString() })
        val stations = browser.getChildren(groups[0].mediaId, 0, 100, null).also { f -> runUntil { f.isDone } }.get().value!!
        // Station media IDs seen here have the form s:, group id, colon, station id, listed in
        // playlist order.
        assertEquals(listOf("s:g:one", "s:g:two", "s:g:three"), stations.map { it.mediaId })
        assertEquals(listOf("One", "Two", "Three"), stations.map { it.mediaMetadata.title.toString() })
        // The browser gets ArtworkProvider's URI for the logo, not the logo's http URL.
        assertEquals(ArtworkProvider.uriFor(server.url("/one.png")), stations[0].mediaMetadata.artworkUri)
        browser.setMediaItem(stations[0])
        browser.prepare()
        browser.play()
        runUntil { app.player.isPlaying }
        // Setting the browsed item resolves it in the service to the station's stream URL on the
        // local server.
        assertEquals(server.url("/one"), app.player.currentMediaItem!!.localConfiguration!!.uri.toString())
        browser.release()
    }

    @Test
    fun aBrowsersPlayOnTheEmptyPlayerResumesTheLastStationWithItsGroup() {
        val browser = connect()
        // play is sent with no item set, so the service must fill the queue itself from the stored
        // group g and station two.
        browser.play()
        runUntil { app.player.isPlaying }
        assertEquals("s:g:two", app.player.currentMediaItem!!.mediaId)
        // The whole group becomes the queue in playlist order, with two as the current item.
        assertEquals(listOf("s:g:one", "s:g:two", "s:g:three"), (0 until app.player.mediaItemCount).map { app.player.getMediaItemAt(it).mediaId })
        browser.release()
    }

    /**
     * Connects to PlaybackService by its session token; the rule has already handed the bound
     * service to Robolectric, so the future completes once the looper runs.
     */
    private fun connect(): MediaBrowser {
        val context = RuntimeEnvironment.getApplication()
        val future = MediaBrowser.Builder(context, SessionToken(context, ComponentName(context, PlaybackService::class.java))).buildAsync()
        runUntil { future.isDone }
        return future.get()
    }
}

/*
 * Runs MainActivity on the bundled playlist with autoplay off, last_group hudba, and a playlist
 * URL on a LocalServer that starts with no routes. The tests act through the compose UI and check
 * what lands in AppSettings.prefs and in CatalogRepository's flows. A restart is imitated by
 * resetSingletons followed by CatalogRepository.init, which must rebuild the state from stored
 * preferences alone. The screen qualifiers make the narrow layout the default; one test overrides
 * them for a wide screen.
 */
package sk.pelverio.radiohub

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.unit.dp
import app.playlist2.CatalogRepository
import app.settings.AppSettings
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sk.pelverio.radiohub.ui.MainActivity
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.CountDownLatch
import javax.imageio.ImageIO

/** The station screen from the bundled playlist: groups, tiles, refresh from the URL, favourites. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class PlaylistTest {
    /**
     * With no routes yet, the refresh run at start gets a 404 for /list.
     */
    private val server = LocalServer()

    @get:Rule(order = 0)
    val app = RadioHubRule(mapOf("playlist_url" to server.url("/list"), "last_group" to "hudba", "autoplay_open" to false))

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() = server.close()

    @Test
    fun groupsAreTabsAndTheShownGroupIsRestoredAndStored() {
        // The bundled playlist opens on the stored group hudba.
        rule.onNodeWithText("Rádio Expres").assertIsDisplayed()
        rule.onNodeWithText("EX").assertIsDisplayed()
        // Picking a tab stores its group id in selected_group.
        rule.onNodeWithText("Regionálne").performClick()
        rule.awaitText("Rádio Košice")
        assertEquals("regionalne", AppSettings.prefs.getString("selected_group", null))
        // A right swipe on the page goes back to the previous group, which is stored the same way.
        rule.onNodeWithText("Rádio Košice").performTouchInput { swipeRight() }
        rule.awaitText("Jazz Klub")
        assertEquals("hudba", AppSettings.prefs.getString("selected_group", null))
        // narrow: the bar lies below the stations
        assertTrue(rule.onNodeWithContentDescription("Ďalšie").getUnclippedBoundsInRoot().top > 700.dp)
    }

    @Test
    @Config(qualifiers = "w800dp-h400dp")
    fun wideScreenShowsThePanelBesideTheStations() {
        rule.onNodeWithText("Rádio Expres").assertIsDisplayed()
        // At 800 dp wide, the bar starts at 480 dp or further right and the tiles end before that.
        assertTrue(rule.onNodeWithContentDescription("Ďalšie").getUnclippedBoundsInRoot().left >= 480.dp)
        assertTrue(rule.onNodeWithText("Rádio Expres").getUnclippedBoundsInRoot().right < 480.dp)
    }

    @Test
    fun refreshLoadsJsonOrM3uCachesItAndKeepsItOnFailure() {
        // the start's own unforced refresh found nothing there
        rule.awaitText("Playlist sa nepodarilo stiahnuť (HTTP 404).")
        // The station's logo is relative, so it resolves to /logo.png on this server.
        server.add("/list", """{"groups": [{"id": "n", "name": "Nové"}], "stations": [{"name": "Nová stanica", "url": "http://127.0.0.1:9/n", "logo": "logo.png", "groups": ["n"]}]}""".toByteArray())
        // A real 8 by 8 PNG, so the logo is a decodable image.
        server.add("/logo.png", ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray(), "image/png")
        // While the latch is set, the server holds the request, so the refresh stays in flight and
        // its progress state can be checked.
        server.hold = CountDownLatch(1)
        rule.mainClock.autoAdvance = false // the progress indicator never stops moving
        rule.onNodeWithContentDescription("Obnoviť playlist").performClick()
        // The clock is advanced by hand because autoAdvance is off; by then the refresh button is
        // gone.
        rule.mainClock.advanceTimeBy(100)
        rule.onNodeWithContentDescription("Obnoviť playlist").assertDoesNotExist()
        rule.mainClock.autoAdvance = true
        // The latch is released and then cleared, so later requests are answered at once.
        server.hold!!.countDown()
        server.hold = null
        rule.awaitText("Nová stanica")
        runUntil { "/logo.png" in server.paths } // the tile loads the station's logo
        // The same address now serves M3U, and the refresh parses it just as it did the JSON.
        server.add("/list", "#EXTM3U\n#EXTINF:-1 group-title=\"A,B\",Rádio X\nhttp://127.0.0.1:9/p\n".toByteArray())
        rule.onNodeWithContentDescription("Obnoviť playlist").performClick()
        rule.awaitText("Rádio X")
        // playlist_cache_url records the address the cached playlist came from.
        assertEquals(server.url("/list"), AppSettings.prefs.getString("playlist_cache_url", null))
        server.remove("/list")
        rule.onNodeWithContentDescription("Obnoviť playlist").performClick()
        // A failed refresh shows the HTTP error while the cached Rádio X stays on screen.
        rule.awaitText("Playlist sa nepodarilo stiahnuť (HTTP 404).")
        rule.onNodeWithText("Rádio X").assertIsDisplayed()
        // an unforced refresh within five minutes fetches nothing
        val requests = server.requests.get()
        runBlocking { CatalogRepository.refreshPlaylist(false) }
        assertEquals(requests, server.requests.get())
        // after a restart the cached playlist is shown
        app.resetSingletons()
        CatalogRepository.init(RuntimeEnvironment.getApplication())
        // init rebuilds the catalog from the cached M3U, not from the bundled playlist.
        assertEquals("Rádio X", CatalogRepository.playlistFlow.value.stations.single().name)
    }

    @Test
    fun longPressTogglesFavouritesWhichComeFirstAndSurviveARestart() {
        // A long press adds Jazz Klub, and the first favourite makes the ★ Obľúbené tab appear.
        rule.onNodeWithText("Jazz Klub").performTouchInput { longClick() }
        rule.awaitText("★ Obľúbené")
        rule.onNodeWithText("Hudba").assertIsSelected() // the pager stays on the shown group
        // Obľúbená is the description of the favourite mark.
        assertTrue(rule.onAllNodesWithContentDescription("Obľúbená").fetchSemanticsNodes().isNotEmpty())
        rule.onNodeWithText("Rádio Expres").performTouchInput { longClick() }
        // The favourites tab sits left of the Správy tab.
        assertTrue(rule.onNodeWithText("★ Obľúbené").getUnclippedBoundsInRoot().left < rule.onNodeWithText("Správy").getUnclippedBoundsInRoot().left)
        // Favourites keep the order they were added in and are still there after the restart
        // below.
        assertEquals(listOf("jazz", "expres"), CatalogRepository.favoritesFlow.value)
        app.resetSingletons()
        CatalogRepository.init(RuntimeEnvironment.getApplication())
        assertEquals(listOf("jazz", "expres"), CatalogRepository.favoritesFlow.value)
        rule.onNodeWithText("★ Obľúbené").performClick()
        // Long-pressing both stations on the favourites page removes them, and the empty tab
        // disappears.
        rule.onAllNodesWithText("Jazz Klub")[0].performTouchInput { longClick() }
        rule.onAllNodesWithText("Rádio Expres")[0].performTouchInput { longClick() }
        runUntil { rule.onAllNodesWithText("★ Obľúbené").fetchSemanticsNodes().isEmpty() }
    }
}

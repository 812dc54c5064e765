/*
 * Plays stations of a cached three-station playlist from MainActivity, each station a live WAV
 * stream of a LocalServer. Autoplay is off, so nothing plays until a tap. Actions go through the
 * compose UI, and results are read from the activity's media controller or the rule's player after
 * runUntil idles the looper. The companion's playlist JSON is shared by other test classes, which
 * rely on its group g and station ids one, two and three.
 */
package sk.pelverio.radiohub

import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import app.settings.AppSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sk.pelverio.radiohub.ui.MainActivity

/** Playback from the screen: the stations of a cached playlist are live streams of a local server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class PlaybackTest {
    /**
     * Only stream three sends an ICY title, and only to a client that asks for one.
     */
    private val server = LocalServer().apply {
        addStream("/one")
        addStream("/two")
        addStream("/three", icyTitle = "Artist - Song")
    }

    /**
     * Order 0 seeds the cached playlist and binds the service before the activity rule starts
     * MainActivity.
     */
    @get:Rule(order = 0)
    val app = RadioHubRule(mapOf("playlist_cache" to playlist(server), "autoplay_open" to false))

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() = server.close()

    /**
     * Valid only once the view model has connected its controller, which tap waits for.
     */
    private val controller get() = rule.activity.viewModel.mediaController!!

    private fun tap(station: String) {
        runUntil { rule.activity.viewModel.mediaController != null }
        rule.onNodeWithText(station).performClick()
    }

    private fun awaitItem(mediaId: String) = runUntil { controller.currentMediaItem?.mediaId == mediaId }

    @Test
    fun tappingATilePlaysItAndTappingAgainPauses() {
        tap("One")
        // autoplay is off: nothing played before the tap
        assertEquals(null, AppSettings.prefs.getString("last_station", null))
        awaitItem("s:g:one")
        runUntil { controller.isPlaying }
        // ▶ hrá is the status text while playing; Pozastavené below is the paused one.
        rule.awaitText("▶ hrá")
        assertEquals(server.url("/one"), app.player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals("g", AppSettings.prefs.getString("last_group", null))
        assertEquals("one", AppSettings.prefs.getString("last_station", null))
        // The name now matches more than one node, so the first is tapped; tapping the playing
        // station pauses it.
        rule.onAllNodesWithText("One")[0].performClick()
        runUntil { !controller.playWhenReady }
        rule.awaitText("Pozastavené")
    }

    @Test
    fun barButtonsDoubleTapAndSwipeControlThePlayer() {
        tap("One")
        awaitItem("s:g:one")
        rule.onNodeWithContentDescription("Ďalšie").performClick()
        awaitItem("s:g:two")
        rule.onNodeWithContentDescription("Predošlé").performClick()
        awaitItem("s:g:one")
        // The play/pause button's description changes with its state, so either label finds the
        // same button.
        val playPause = hasContentDescription("Pozastaviť") or hasContentDescription("Prehrať")
        rule.onNode(playPause).performClick()
        runUntil { !controller.playWhenReady }
        rule.onNode(playPause).performClick()
        runUntil { controller.playWhenReady }
        // The double tap lands 100 px left of the previous button, on the bar itself, and pauses
        // the player.
        rule.onNodeWithContentDescription("Predošlé").performTouchInput { doubleClick(center.copy(x = -100f)) }
        runUntil { !controller.playWhenReady }
        // A swipe from right of the button to left of it skips to the next station.
        rule.onNodeWithContentDescription("Predošlé").performTouchInput { swipeLeft(startX = centerX + 100f, endX = centerX - 150f) }
        awaitItem("s:g:two")
    }

    @Test
    fun icyStreamTitleIsShownAsTheSong() {
        tap("Three")
        // The ICY title reaches the controller in the metadata extras under this key.
        runUntil { controller.mediaMetadata.extras?.getString("sk.pelverio.radiohub.SONG") == "Artist - Song" }
        rule.awaitText("Artist - Song")
    }

    companion object {
        /**
         * The station URLs carry the server's port, so the JSON is built for each server; group g,
         * named Skupina, holds one, two and three in that order.
         */
        fun playlist(server: LocalServer) = """
            {"groups": [{"id": "g", "name": "Skupina"}],
             "stations": [
               {"id": "one", "name": "One", "url": "${server.url("/one")}", "groups": ["g"]},
               {"id": "two", "name": "Two", "url": "${server.url("/two")}", "groups": ["g"]},
               {"id": "three", "name": "Three", "url": "${server.url("/three")}", "groups": ["g"]}]}
        """.trimIndent()
    }
}

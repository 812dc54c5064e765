/*
 * Taps a station whose stream the LocalServer does not serve yet, so playback fails with a 404 and
 * the bar shows the retry message. Once the stream is added, a later retry plays it.
 */
package sk.pelverio.radiohub

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sk.pelverio.radiohub.ui.MainActivity

/** A station that fails is retried with back-off; the bar says so, and a stream that returns plays. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class RetryTest {
    private val server = LocalServer()

    @get:Rule(order = 0)
    val app = RadioHubRule(mapOf("playlist_cache" to PlaybackTest.playlist(server), "autoplay_open" to false))

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() = server.close()

    @Test
    fun failingStreamIsRetriedUntilItPlays() {
        // Taps only once the view model's controller has connected.
        runUntil { rule.activity.viewModel.mediaController != null }
        rule.onNodeWithText("One").performClick()
        rule.awaitText("Stanica je nedostupná, skúšam znova…")
        // Adding the route now lets the next scheduled retry reach a live stream, and runUntil
        // advances looper time for it in 10 ms steps.
        server.addStream("/one")
        runUntil { app.player.isPlaying }
    }
}

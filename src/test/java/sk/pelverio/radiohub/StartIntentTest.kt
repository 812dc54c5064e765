/*
 * Builds MainActivity directly with Robolectric, with autoplay at its default and last_group g and
 * last_station two stored. It checks what the player starts with, either the last station or the
 * address of a search intent. stop tears down any activity that was built before closing the
 * server.
 */
package sk.pelverio.radiohub

import android.app.SearchManager
import android.content.Intent
import android.provider.MediaStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import sk.pelverio.radiohub.ui.MainActivity

/** What opening the app plays: the last station (autoplay), or the address of a search intent. */
@RunWith(RobolectricTestRunner::class)
class StartIntentTest {
    private val server = LocalServer().apply {
        addStream("/one")
        addStream("/two")
        addStream("/searched")
    }

    @get:Rule
    val app = RadioHubRule(mapOf("playlist_cache" to PlaybackTest.playlist(server), "last_group" to "g", "last_station" to "two"))

    private var activity: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        activity?.pause()?.stop()?.destroy()
        server.close()
    }

    private fun playingUri() = app.player.currentMediaItem?.localConfiguration?.uri?.toString()

    @Test
    fun autoplayPlaysTheLastStationWithItsGroupAsTheQueue() {
        // setup runs the activity through resume, and autoplay then starts station two with all
        // three stations of g queued.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        runUntil { app.player.isPlaying }
        assertEquals(server.url("/two"), playingUri())
        assertEquals(3, app.player.mediaItemCount)
        // leaving and coming back keeps the radio playing
        activity!!.pause().stop().restart().start().resume()
        // runUntil { true } only idles the looper once, so the lifecycle callbacks run before the
        // check.
        runUntil { true }
        assertTrue(app.player.playWhenReady)
    }

    @Test
    fun searchIntentIsQueuedUntilTheControllerConnectsThenPlayed() {
        // The search query is itself a stream URL; the activity holds it until its controller
        // connects, then plays it.
        val intent = Intent(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH).putExtra(SearchManager.QUERY, server.url("/searched"))
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        runUntil { app.player.isPlaying }
        assertEquals(server.url("/searched"), playingUri())
    }
}

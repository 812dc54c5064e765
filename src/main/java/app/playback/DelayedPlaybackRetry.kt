package app.playback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import sk.pelverio.radiohub.playback.PlaybackService

/**
 * Waits delayMillis, then re-prepares the service's player only if it reports an error and still
 * wants to play.
 */
class DelayedPlaybackRetry(
    private val delayMillis: Long,
    private val service: PlaybackService,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the scope is cancelled during the delay, the check below never runs.
        delay(delayMillis)
        // The player is read after the wait, so the check sees its state at retry time.
        val exo = service.exo
        // Acts only when the player reports an error.
        if (exo.playerError != null && exo.playWhenReady) {
            exo.prepare()
        }
    }
}

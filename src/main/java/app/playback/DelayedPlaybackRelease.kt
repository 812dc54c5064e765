package app.playback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import sk.pelverio.radiohub.playback.PlaybackService

/**
 * Waits delayMillis, then acts on the service's player only if it reports an error and the o()
 * check holds.
 */
class DelayedPlaybackRelease(
    private val delayMillis: Long,
    private val service: PlaybackService,
) {
    private suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis)
        val exo = service.exo
        exo.G0()
        // Acts only when the player reports an error.
        if (exo.h0.f != null && exo.o()) {
            exo.d()
        }
    }
}

package app.ui

import kotlinx.coroutines.CoroutineScope
import x.E_2
import x.d_2

class SeekToTrack(
    private val player: d_2,
    private val index: Int,
) {
    private suspend fun invoke(scope: CoroutineScope) {
        // Moves the pager to index; suspends until the call returns.
        E_2.g(player, index)
    }
}

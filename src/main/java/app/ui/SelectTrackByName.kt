package app.ui

import app.playlist.PlaylistEntry
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import x.E_2
import x.d_2
import K.a0_2

class SelectTrackByName(
    private val tracks: List<PlaylistEntry>,
    private val player: d_2,
    private val selectedName: a0_2,
    private val onSelected: (PlaylistEntry) -> Unit,
) {
    private suspend fun invoke(scope: CoroutineScope) {
        // A name not found gives -1, so no scroll happens.
        val targetIndex = tracks.indexOfFirst { it.name == selectedName.value }
        // Scrolls only when the pager is not already on the target page.
        if (targetIndex >= 0 && targetIndex != player.j()) {
            E_2.s(player, targetIndex)
        }
        // Reports the current page on every change, including the initial one.
        snapshotFlow { player.j() }.collect { page ->
            onSelected(tracks[page])
        }
    }
}

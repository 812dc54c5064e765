/*
 * First scrolls the pager to the station matching the stored name, then reports the station under
 * each current page.
 */
package app.ui

import app.playlist2.Station
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

class SelectTrackByName(
    private val tracks: List<Station>,
    private val pagerState: PagerState,
    private val selectedName: MutableState<String>,
    private val onSelected: (Station) -> Unit,
) {
    private suspend fun invoke(scope: CoroutineScope) {
        val targetIndex = tracks.indexOfFirst { it.name == selectedName.value }
        // indexOfFirst returns -1 when no name matches, so the page stays put; with duplicate
        // names the first one wins.
        if (targetIndex >= 0 && targetIndex != pagerState.currentPage) {
            pagerState.scrollToPage(targetIndex)
        }
        // snapshotFlow emits the current page right away, so onSelected fires once before any
        // swipe, and the collection only ends by cancellation.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            onSelected(tracks[page])
        }
    }
}

/*
 * Animates the pager to a page index fixed at construction, suspending until the animation ends.
 */
package app.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class SeekToTrack(
    private val pagerState: PagerState,
    private val index: Int,
) {
    suspend fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(index)
    }
}

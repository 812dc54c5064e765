/*
 * Sends every combined playlist and favorites snapshot from CatalogRepository to the playback
 * service for as long as the caller keeps this collecting.
 */
package app.playback

import app.playlist2.Playlist
import app.playlist2.CatalogRepository
import kotlinx.coroutines.flow.combine
import sk.pelverio.radiohub.playback.PlaybackService

class PlaybackServiceSetup(
    private val service: PlaybackService,
) {
    suspend fun invoke() {
        // combine emits nothing until both flows have produced a value, then emits again whenever
        // either one changes.
        combine(
            CatalogRepository.playlistFlow,
            CatalogRepository.favoritesFlow,
            ::PlaylistWithFavoritesState,
        ).collect { state ->
            service.onLibraryChanged(state.playlist, state.favorites)
        }
    }

    private data class PlaylistWithFavoritesState(
        val playlist: Playlist,
        val favorites: List<String>,
    )


}

package app.ui

import app.playlist2.CatalogRepository

class StartPlaybackTask {
    private suspend fun invoke() {
        // Refreshes the playlist with true.
        CatalogRepository.refreshPlaylist(true)
    }
}

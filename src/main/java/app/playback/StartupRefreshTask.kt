/*
 * Asks CatalogRepository for a playlist refresh, passing false.
 */
package app.playback

import app.playlist2.CatalogRepository

class StartupRefreshTask {
    suspend fun invoke() {
        CatalogRepository.refreshPlaylist(false)
    }
}

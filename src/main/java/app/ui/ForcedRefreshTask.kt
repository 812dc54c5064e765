/*
 * Unlike the startup and resume tasks, this passes true to refreshPlaylist.
 */
package app.ui

import app.playlist2.CatalogRepository

class ForcedRefreshTask {
    suspend fun invoke() {
        CatalogRepository.refreshPlaylist(true)
    }
}

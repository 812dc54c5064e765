/*
 * Makes the same refreshPlaylist(false) call as StartupRefreshTask.
 */
package app.ui

import app.playlist2.CatalogRepository

class ResumeRefreshTask {
    suspend fun invoke() {
        CatalogRepository.refreshPlaylist(false)
    }
}

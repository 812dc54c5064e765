/*
 * Holds the current playlist, the favourite station ids and the fetch status as read-only state
 * flows for observers. init must run before anything else: it keeps the application context, makes
 * sure AppSettings is set up, and seeds the playlist from the cache, then the bundled asset, then
 * an empty playlist. refreshPlaylist fetches under a mutex on the IO dispatcher, throttled, and
 * publishes the outcome. toggleFavorite updates the flow and persists the list.
 */
package app.playlist2

import android.content.Context
import android.os.SystemClock
import android.util.Log
import app.playlist.PlaylistParser
import app.settings.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object CatalogRepository {

    private lateinit var appContext: Context
    private val fetchMutex = Mutex()

    private var lastFetchTime = 0L

    private val currentPlaylist = MutableStateFlow(Playlist.EMPTY)
    val playlistFlow = currentPlaylist.asStateFlow()
    private val favorites = MutableStateFlow<List<String>>(emptyList())
    val favoritesFlow = favorites.asStateFlow()
    private val status = MutableStateFlow<PlaylistStatus>(Idle)
    val statusFlow = status.asStateFlow()

    @Synchronized
    fun init(context: Context) {
        // Repeat calls do nothing, so the first context wins and the startup playlist is loaded
        // only once.
        if (this::appContext.isInitialized) return
        appContext = context.applicationContext
        if (AppSettings.prefsOrNull() == null) {
            AppSettings.init(appContext.applicationContext.getSharedPreferences("radiohub", Context.MODE_PRIVATE))
        }
        // A source that fails to parse or has no channels gives null, so the next source is tried.
        val initial = loadCachedPlaylist() ?: loadBundledPlaylist() ?: Playlist.EMPTY
        currentPlaylist.value = initial
        favorites.value = AppSettings.favorites()
    }

    suspend fun refreshPlaylist(force: Boolean): PlaylistStatus {
        // The mutex serialises refreshes, so a second caller waits and then usually hits the
        // throttle check below.
        fetchMutex.withLock {
            val now = SystemClock.elapsedRealtime()
            // Unless forced, fetch at most once every 5 minutes.
            if (!force && lastFetchTime != 0L && now - lastFetchTime < 300_000L) return status.value
            // Stamped before the fetch, so a failed fetch still starts the 5-minute window; e.g.
            // failing at 100 s means an unforced call at 200 s just returns the current status.
            lastFetchTime = now
            status.value = Loading
            val url = AppSettings.playlistUrl()
            val result = withContext(Dispatchers.IO) {
                PlaylistRequest(url).fetch()
            }
            // Only a Loaded result replaces the playlist; any other status keeps the previous one
            // on screen.
            if (result is Loaded) currentPlaylist.value = result.playlist
            status.value = result
            return result
        }
    }

    /** Adds or removes a favourite station; the list keeps the order in which they were added. */
    fun toggleFavorite(stationId: String) {
        // Toggling twice adds then removes; an id added again goes to the end.
        val updated = favorites.value.let { if (stationId in it) it - stationId else it + stationId }
        favorites.value = updated
        AppSettings.setFavorites(updated)
    }

    private fun loadCachedPlaylist(): Playlist? {
        val raw = AppSettings.prefs.getString("playlist_cache", null) ?: return null
        return try {
            val parsed = PlaylistParser.parsePlaylist(raw, AppSettings.prefs.getString("playlist_cache_url", null))
            parsed.takeIf(Playlist::hasChannels)
        } catch (e: Exception) {
            Log.w("CatalogRepository", "Uložený playlist je poškodený", e)
            null
        }
    }

    private fun loadBundledPlaylist(): Playlist? =
        try {
            // Any failure, including a missing asset, is caught below and yields null.
            val raw = appContext.assets.open("radiohub.json")
                .bufferedReader(Charsets.UTF_8)
                .use { it.readText() }
            val url = AppSettings.playlistUrl()
            PlaylistParser.parsePlaylist(raw, url).takeIf(Playlist::hasChannels)
        } catch (e: Exception) {
            Log.w("CatalogRepository", "Pribalený playlist chýba", e)
            null
        }
}

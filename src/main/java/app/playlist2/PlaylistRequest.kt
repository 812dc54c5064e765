/*
 * Downloads a playlist over HTTP, parses it and reports the outcome as a PlaylistStatus. fetch
 * blocks on the network and turns a bad status, an I/O error, or unparseable or station-less text
 * into a LoadError. Only on success does it store the raw text with its address in
 * AppSettings.prefs, which must be initialised first.
 */
package app.playlist2

import android.util.Log
import app.playlist.PlaylistParser
import app.settings.AppSettings
import java.net.HttpURLConnection
import java.net.URL

/** One fetch of the playlist at [url]: parses it and caches the text for the next start. */
class PlaylistRequest(private val url: String) {
    fun fetch(): PlaylistStatus {
        val text = try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 15_000
            connection.readTimeout = 15_000
            try {
                // Returning here still runs the inner finally, so the connection is closed; a 404,
                // for example, yields an error naming that code.
                if (connection.responseCode !in 200..299) {
                    return LoadError("Playlist sa nepodarilo stiahnuť (HTTP ${connection.responseCode}).")
                }
                connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            Log.w("PlaylistRequest", "Playlist sa nepodarilo stiahnuť", e)
            return LoadError("Playlist sa nepodarilo stiahnuť. Skontrolujte pripojenie a adresu playlistu.")
        }
        val playlist = try {
            PlaylistParser.parsePlaylist(text, url)
        } catch (e: Exception) {
            null
        }
        // A parser exception and a playlist without stations give the same error, and neither
        // touches the cache.
        if (playlist == null || !playlist.hasChannels) {
            return LoadError("Playlist neobsahuje žiadne stanice.")
        }
        AppSettings.prefs.edit().putString("playlist_cache", text).putString("playlist_cache_url", url).apply()
        return Loaded(playlist)
    }
}

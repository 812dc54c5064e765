package app.settings

import android.content.SharedPreferences

/** The app's stored settings ("radiohub" shared preferences) and its default addresses. */
object AppSettings {
    /** Default playlist address; it names the bundled file radiohub.json. */
    @JvmField
    var DEFAULT_PLAYLIST_URL = "https://radio.example/radiohub.json"

    /** Address of the update manifest, beside the default playlist address. */
    @JvmField
    var UPDATE_MANIFEST_URL = "https://radio.example/radiohub-update.json"

    /**
     * init must run before any member except prefsOrNull is used; reading prefs earlier throws.
     */
    lateinit var prefs: SharedPreferences

    fun prefsOrNull(): SharedPreferences? = if (this::prefs.isInitialized) prefs else null

    fun init(prefs: SharedPreferences) {
        this.prefs = prefs
    }

    /** Favourite station ids in the order they were added. */
    fun favorites(): List<String> =
        prefs.getString("favorites", null)?.split(',')?.filter { it.isNotEmpty() } ?: emptyList()

    /**
     * Ids are stored joined with commas, so an id must not contain a comma; reading drops empty
     * pieces.
     */
    fun setFavorites(ids: List<String>) {
        prefs.edit().putString("favorites", ids.joinToString(",")).apply()
    }

    /**
     * A blank stored address falls back to the default, the same as no stored address.
     */
    fun playlistUrl(): String =
        prefs.getString("playlist_url", null)?.takeIf { it.isNotBlank() } ?: DEFAULT_PLAYLIST_URL
}

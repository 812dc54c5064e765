package app.playlist2

/** A parsed playlist: its groups and stations in file order. */
data class Playlist(
    val version: Int,
    val groups: List<Group>,
    val stations: List<Station>,
) {
    val hasChannels: Boolean get() = stations.isNotEmpty()

    /**
     * Returns the first station with this id, or null; any later station with the same id is never
     * found.
     */
    fun station(id: String): Station? = stations.firstOrNull { it.id == id }

    /**
     * Keeps file order; a station listed in several groups appears in each group's result.
     */
    fun stationsIn(groupId: String): List<Station> = stations.filter { groupId in it.catIds }

    companion object {
        @JvmField
        val EMPTY = Playlist(0, emptyList(), emptyList())
    }
}

data class Group(val id: String, val name: String)

/** A station; a logo belongs to it through [logoUrl]. */
data class Station(
    val id: String,
    val name: String,
    val urlPrimary: String,
    val logoUrl: String?,
    val catIds: List<String>,
)

/** State of the playlist load. */
sealed interface PlaylistStatus

data object Idle : PlaylistStatus

data object Loading : PlaylistStatus

data class Loaded(val playlist: Playlist) : PlaylistStatus

/** A failed load; the screen shows [message]. */
data class LoadError(val message: String) : PlaylistStatus

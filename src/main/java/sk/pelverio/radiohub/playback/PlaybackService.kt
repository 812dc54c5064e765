package sk.pelverio.radiohub.playback

import android.net.Uri
import android.os.Bundle
import app.playback.SongMetadataListener
import app.playback.PlaybackServiceSetup
import app.playback.PlayerEventListener
import app.playback.StartupRefreshTask
import app.playback.SongInfo
import app.playlist2.CatalogRepository
import app.playlist2.Playlist
import app.playlist2.Station
import app.settings.AppSettings
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The app's Media3 session service: ExoPlayer plays the stations, the library session answers the
 * app's controller and media browsers (a car head unit) with the groups and stations.
 */
class PlaybackService : MediaLibraryService() {
    lateinit var exo: ExoPlayer

    /** Failed attempts of the current item, for the retry back-off. */
    @JvmField
    var retryCount = 0

    /** The scheduled retry, if any. */
    @JvmField
    var retryJob: Job? = null

    /**
     * SupervisorJob keeps one failing child from cancelling the others. Main runs the coroutines
     * on the thread that built exo and the session.
     */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The song of the stream now playing. */
    @JvmField
    var songInfo: SongInfo? = null

    /** Items a controller asked for before the playlist had stations; played once it has. */
    @JvmField
    val pendingRequests = mutableListOf<MediaItem>()

    private lateinit var session: MediaLibrarySession
    /**
     * Empty until the first onLibraryChanged.
     */
    private var playlist = Playlist.EMPTY
    private var favorites = emptyList<String>()

    override fun onCreate() {
        super.onCreate()
        CatalogRepository.init(this)
        // true lets the player manage audio focus itself. Noisy handling pauses playback when
        // headphones are unplugged.
        exo = ExoPlayer.Builder(this)
            .setAudioAttributes(
                AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build(),
                true,
            )
            .setHandleAudioBecomingNoisy(true)
            .build()
        exo.addListener(PlayerEventListener(this))
        exo.addListener(SongMetadataListener(this))
        // Controllers and browsers reach the player only through this session.
        session = MediaLibrarySession.Builder(this, exo, LibraryCallback()).build()
        // Dispatchers.Main queues these coroutines, so they start only after onCreate returns.
        scope.launch { PlaybackServiceSetup(this@PlaybackService).invoke() }
        scope.launch { StartupRefreshTask().invoke() }
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession = session

    override fun onDestroy() {
        // Coroutines stop first, so no retry or setup step touches the session or player after
        // they are released.
        scope.cancel()
        session.release()
        exo.release()
        super.onDestroy()
    }

    /** New playlist or favourites: browsers are told, and waiting requests are played. */
    fun onLibraryChanged(playlist: Playlist, favorites: List<String>) {
        // Both fields are set before browsers are notified, so the child counts sent reflect the
        // new library.
        this.playlist = playlist
        this.favorites = favorites
        (listOf(ROOT) + children(ROOT).map { it.mediaId }).forEach { session.notifyChildrenChanged(it, children(it).size, null) }
        // Requests wait until the playlist has stations.
        if (pendingRequests.isNotEmpty() && playlist.hasChannels) {
            // Only the latest request is played; earlier ones are dropped.
            val request = pendingRequests.last()
            // Cleared before resolving, so a request that still names no station is dropped, not
            // kept.
            pendingRequests.clear()
            resolve(request)?.let { loadQueue(it.mediaItems, true, true) }
        }
    }

    /** Tells the session's controllers the song; the items carry it too (see [currentQueue]). */
    fun publishSongInfo() {
        // With no song the extra is set to null.
        session.sessionExtras = Bundle().apply { putString(SONG, songInfo?.let(::songText)) }
    }

    /** The player's items, the current one with the song in its metadata. */
    fun currentQueue(): List<MediaItem> = (0 until exo.mediaItemCount).map { index ->
        val item = exo.getMediaItemAt(index)
        // Only the current item carries the song; the others get a null artist and extra.
        val song = songInfo?.takeIf { index == exo.currentMediaItemIndex }?.let(::songText)
        val extras = Bundle().apply { putString(SONG, song) }
        // The song is also set as the artist, so controllers that read only metadata show it.
        item.buildUpon().setMediaMetadata(item.mediaMetadata.buildUpon().setArtist(song).setExtras(extras).build()).build()
    }

    /** Puts [queue] in the player: from its start, or in place of the same items (keeps playing). */
    fun loadQueue(queue: List<MediaItem>, resetPosition: Boolean, play: Boolean) {
        if (resetPosition) exo.setMediaItems(queue, true) else exo.replaceMediaItems(0, exo.mediaItemCount, queue)
        if (play) {
            // Prepare comes before play, so an idle or failed player starts loading again.
            exo.prepare()
            exo.play()
        }
    }

    /**
     * Without an artist only the title is shown. For example, Band and Tune give "Band - Tune".
     */
    private fun songText(song: SongInfo): String = if (song.artist != null) "${song.artist} - ${song.title}" else song.title

    /**
     * Turns a requested item into a playable queue: an item with a stream address plays that
     * address; "s:<group>:<station>" plays the station with its group as the queue; an empty item
     * plays the last station. Null when it names no station of the playlist.
     */
    private fun resolve(item: MediaItem): MediaSession.MediaItemsWithStartPosition? {
        // A request that carries a URI is played as given, whatever its media ID.
        item.requestMetadata.mediaUri?.let { uri ->
            return MediaSession.MediaItemsWithStartPosition(listOf(item.buildUpon().setUri(uri).build()), 0, C.TIME_UNSET)
        }
        // An empty ID uses the stored last group and station; if either is missing, the result is
        // null.
        val (groupId, stationId) = if (item.mediaId.isEmpty()) {
            (AppSettings.prefs.getString("last_group", null) ?: return null) to
                (AppSettings.prefs.getString("last_station", null) ?: return null)
        } else {
            // Only IDs starting "s:" are accepted. limit = 2 keeps further colons in the station
            // ID, so s:g:a:b gives group g and station a:b.
            item.mediaId.removePrefix("s:").split(':', limit = 2).takeIf { it.size == 2 && item.mediaId.startsWith("s:") }
                ?.let { it[0] to it[1] } ?: return null
        }
        val stations = stationsOf(groupId)
        val index = stations.indexOfFirst { it.id == stationId }
        // The station is no longer in that group.
        if (index < 0) return null
        // The queue is the whole group, started at the requested station from its default
        // position.
        return MediaSession.MediaItemsWithStartPosition(stations.map { itemFor(groupId, it) }, index, C.TIME_UNSET)
    }

    /**
     * Favourites keep their stored order; IDs with no station in the playlist are skipped.
     */
    private fun stationsOf(groupId: String): List<Station> =
        if (groupId == FAVORITES) favorites.mapNotNull { playlist.station(it) } else playlist.stationsIn(groupId)

    /**
     * The media ID has the s:<group>:<station> form that resolve parses back.
     */
    private fun itemFor(groupId: String, station: Station): MediaItem = MediaItem.Builder()
        .setMediaId("s:$groupId:${station.id}")
        .setUri(station.urlPrimary)
        .setMediaMetadata(
            MediaMetadata.Builder()
                .setTitle(station.name)
                .setStation(station.name)
                .setArtworkUri(station.logoUrl?.let { ArtworkProvider.uriFor(it) })
                .setIsBrowsable(false)
                .setIsPlayable(true)
                .setMediaType(MediaMetadata.MEDIA_TYPE_RADIO_STATION)
                .build()
        )
        .build()

    private fun folder(id: String, title: String): MediaItem = MediaItem.Builder()
        .setMediaId(id)
        .setMediaMetadata(
            MediaMetadata.Builder().setTitle(title).setIsBrowsable(true).setIsPlayable(false)
                .setMediaType(MediaMetadata.MEDIA_TYPE_FOLDER_RADIO_STATIONS).build()
        )
        .build()

    /** Root: the favourites (when any) and the groups; a group: its stations. */
    private fun children(parentId: String): List<MediaItem> = when {
        parentId == ROOT -> buildList {
            // The favourites folder is listed only when it would contain stations.
            if (stationsOf(FAVORITES).isNotEmpty()) add(folder(FAVORITES, "★ Obľúbené"))
            playlist.groups.forEach { add(folder(it.id, it.name)) }
        }
        else -> stationsOf(parentId).map { itemFor(parentId, it) }
    }

    /**
     * Inner class, so it reads the service's current playlist and favourites.
     */
    private inner class LibraryCallback : MediaLibrarySession.Callback {
        override fun onGetLibraryRoot(
            session: MediaLibrarySession,
            browser: MediaSession.ControllerInfo,
            params: LibraryParams?,
        ): ListenableFuture<LibraryResult<MediaItem>> =
            Futures.immediateFuture(LibraryResult.ofItem(folder(ROOT, "RadioHub"), params))

        override fun onGetChildren(
            session: MediaLibrarySession,
            browser: MediaSession.ControllerInfo,
            parentId: String,
            page: Int,
            pageSize: Int,
            params: LibraryParams?,
        ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
            // Paging with drop and take: page 2, size 10 gives items 20 to 29, and a page past the
            // end gives an empty list.
            val items = children(parentId).drop(page * pageSize).take(pageSize)
            return Futures.immediateFuture(LibraryResult.ofItemList(items, params))
        }

        override fun onSetMediaItems(
            mediaSession: MediaSession,
            controller: MediaSession.ControllerInfo,
            mediaItems: List<MediaItem>,
            startIndex: Int,
            startPositionMs: Long,
        ): ListenableFuture<MediaSession.MediaItemsWithStartPosition> {
            // INDEX_UNSET means the first item; an empty list or an out-of-range index fails the
            // request.
            val item = mediaItems.getOrNull(if (startIndex == C.INDEX_UNSET) 0 else startIndex)
                ?: return Futures.immediateFailedFuture(IllegalArgumentException("no item"))
            val resolved = resolve(item)
            // Kept for later only while the playlist has no stations; once it has, an unknown
            // station just fails.
            if (resolved == null && !playlist.hasChannels) pendingRequests.add(item)
            return resolved?.let { Futures.immediateFuture(it) }
                ?: Futures.immediateFailedFuture(IllegalArgumentException("unknown station ${item.mediaId}"))
        }

        /** A play on the empty player (a car on connect, a headset button): the last station with its group. */
        override fun onPlaybackResumption(
            mediaSession: MediaSession,
            controller: MediaSession.ControllerInfo,
        ): ListenableFuture<MediaSession.MediaItemsWithStartPosition> =
            resolve(MediaItem.EMPTY)?.let { Futures.immediateFuture(it) } ?: super.onPlaybackResumption(mediaSession, controller)
    }

    companion object {
        /** Session metadata extra with the song now playing. */
        const val SONG = "sk.pelverio.radiohub.SONG"
        private const val ROOT = "root"
        /**
         * A media ID like a group's; stationsOf maps it to the favourites.
         */
        private const val FAVORITES = "obl"
    }
}

/*
 * Connects to PlaybackService through a MediaController built asynchronously, and turns player
 * state into PlayerUi values. Alongside these it exposes the playlist, favorites and status flows
 * from CatalogRepository and the update state from UpdateManager. The constructor reads the group
 * and settings from AppSettings.prefs, which must already be set or it throws, and then starts the
 * controller future. Until onControllerConnected runs, mediaController is null: commands that need
 * it do nothing, and autoplayIfEnabled only sets autoplayPending. Player events go through
 * PlayerListener into publishPlayerState, which rebuilds the whole PlayerUi each time.
 */
package app.ui;

import android.app.Application;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import android.net.Uri;
import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.session.MediaController;
import androidx.media3.session.SessionToken;

import com.google.common.util.concurrent.ListenableFuture;

import app.playback.StationRef;
import app.playlist2.Playlist;
import app.playlist2.PlaylistStatus;
import app.playlist2.CatalogRepository;
import app.settings.AppSettings;
import app.update.UpdateManager;
import app.update.UpdateState;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import sk.pelverio.radiohub.playback.PlaybackService;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Holds the playback UI state and the media controller connection to PlaybackService; player
 * events are turned into a single PlayerUi value in playerUiMutable.
 */
public final class PlaybackViewModel extends androidx.lifecycle.AndroidViewModel {
    /**
     * Null before connection succeeds, and again after onCleared. Every method here that reads the
     * field checks it for null first.
     */
    public MediaController mediaController;
    /**
     * Set only by autoplayIfEnabled while no controller exists. It is cleared by startPlayback and
     * playUrl, and read once, on connection.
     */
    public boolean autoplayPending;
    /**
     * On connection a non-null value takes priority over autoplayPending. playUrl resets it to
     * null before playing.
     */
    public String pendingUrl;
    public final StateFlow<Playlist> playlist;
    public final StateFlow<List<String>> favorites;
    public final StateFlow<PlaylistStatus> playlistState;
    public final StateFlow<UpdateState> updateState;
    public final MutableStateFlow<PlayerUi> playerUiMutable;
    public final StateFlow<PlayerUi> playerUi;
    public final MutableStateFlow<String> groupMutable;
    public final StateFlow<String> activeGroup;
    public final MutableStateFlow<SettingsUi> settingsUiMutable;
    public final StateFlow<SettingsUi> settingsUi;
    public final PlayerListener playerListener;
    public final ListenableFuture<MediaController> mediaControllerFuture;
    /** Set once a horizontal swipe on the bar has switched the station, until the next gesture. */
    private boolean swipeHandled;

    public PlaybackViewModel(Application app) {
        super(app);
        this.playlist = CatalogRepository.INSTANCE.getPlaylistFlow();
        this.favorites = CatalogRepository.INSTANCE.getFavoritesFlow();
        this.playlistState = CatalogRepository.INSTANCE.getStatusFlow();
        this.updateState = UpdateManager.readOnlyState;
        // The last PlayerUi argument is false only in this initial value. Every value from
        // publishPlayerState passes true.
        this.playerUiMutable = StateFlowKt.MutableStateFlow(new PlayerUi(null, null, null, false, false, false, false));
        this.playerUi = FlowKt.asStateFlow(this.playerUiMutable);
        Intrinsics.checkNotNullParameter(app, "app");
        SharedPreferences prefs = AppSettings.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // selected_group is read first and last_group is the fallback. When both are missing the
        // group starts as null.
        String selectedGroup = prefs.getString("selected_group", null);
        if (selectedGroup == null) {
            SharedPreferences prefs2 = AppSettings.prefs;
            if (prefs2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            selectedGroup = prefs2.getString("last_group", null);
        }
        this.groupMutable = StateFlowKt.MutableStateFlow(selectedGroup);
        this.activeGroup = FlowKt.asStateFlow(this.groupMutable);
        this.settingsUiMutable = StateFlowKt.MutableStateFlow(loadSettings());
        this.settingsUi = FlowKt.asStateFlow(this.settingsUiMutable);
        this.playerListener = new PlayerListener(this);
        SessionToken token = new SessionToken(app, new ComponentName(app, PlaybackService.class));
        this.mediaControllerFuture = new MediaController.Builder(app, token).buildAsync();
        Runnable callback = this::onControllerConnected;
        // Either branch runs onControllerConnected on the main thread. From API 28 it uses the
        // main executor, and below that it posts to a Handler on the main looper, so the fields it
        // touches stay on one thread.
        Executor executor = Build.VERSION.SDK_INT >= 28
                ? app.getMainExecutor()
                : new Handler(app.getMainLooper())::post;
        this.mediaControllerFuture.addListener(callback, executor);
    }

    /** Keeps the connected controller, then plays a queued search or a deferred autoplay. */
    private void onControllerConnected() {
        MediaController controller;
        try {
            // The future has completed when this runs, so get() does not wait. On failure it logs
            // and returns, which leaves mediaController null and autoplayPending unchanged.
            controller = this.mediaControllerFuture.get();
        } catch (Exception e) {
            Log.w("PlaybackViewModel", "Prehrávač sa nepodarilo pripojiť", e);
            return;
        }
        this.mediaController = controller;
        // The listener is attached before the first publish, so no event after this point is
        // missed.
        controller.addListener(this.playerListener);
        publishPlayerState();
        // A queued URL wins over autoplay. playUrl also clears autoplayPending, so the two never
        // both start playback.
        if (this.pendingUrl != null) {
            playUrl(controller, this.pendingUrl);
        } else if (this.autoplayPending) {
            startPlayback(controller);
        }
    }

    /**
     * Every read throws if AppSettings.prefs is unset. Autoplay defaults to true and
     * keep-screen-on to false. A missing or blank URL, for example "   ", falls back to
     * AppSettings.DEFAULT_PLAYLIST_URL.
     */
    public static SettingsUi loadSettings() {
        SharedPreferences prefs = AppSettings.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        boolean autoplay = prefs.getBoolean("autoplay_open", true);
        SharedPreferences prefs2 = AppSettings.prefs;
        if (prefs2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        boolean keepScreenOn = prefs2.getBoolean("keep_screen_on", false);
        SharedPreferences prefs3 = AppSettings.prefs;
        if (prefs3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        String stored = prefs3.getString("playlist_url", null);
        String url = stored == null || StringsKt.isBlank(stored) ? AppSettings.DEFAULT_PLAYLIST_URL : stored;
        return new SettingsUi(url, autoplay, keepScreenOn);
    }

    @Override
    public final void onCleared() {
        MediaController controller = this.mediaController;
        if (controller != null) {
            PlayerListener listener = this.playerListener;
            controller.removeListener(listener);
        }
        // The future is released even when no controller ever arrived. Clearing the field then
        // turns later commands into no-ops.
        MediaController.releaseFuture(this.mediaControllerFuture);
        this.mediaController = null;
    }

    /**
     * Does nothing when the player is already playing or buffering, but still clears
     * autoplayPending. With a current item it prepares only from STATE_IDLE and then plays.
     * Without one it sets an item with an empty media id, prepares and plays.
     */
    public final void startPlayback(MediaController controller) {
        this.autoplayPending = false;
        if (!controller.isPlaying() && controller.getPlaybackState() != Player.STATE_BUFFERING) {
            if (controller.getCurrentMediaItem() != null) {
                if (controller.getPlaybackState() == Player.STATE_IDLE) {
                    controller.prepare();
                }
                controller.play();
                return;
            }
            MediaItem mediaItemData = new MediaItem.Builder().setMediaId("").build();
            controller.setMediaItem(mediaItemData);
            controller.prepare();
            controller.play();
        }
    }

    public final void autoplayIfEnabled() {
        SharedPreferences prefs = AppSettings.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // Reads the preference on each call with the same default, true, so a value stored after
        // construction takes effect here even though settingsUi was loaded only once.
        if (!prefs.getBoolean("autoplay_open", true)) {
            return;
        }
        MediaController controller = this.mediaController;
        if (controller == null) {
            this.autoplayPending = true;
        } else {
            startPlayback(controller);
        }
    }

    /**
     * Always replaces the current item and starts it, even while something is playing. A blank URL
     * gives request metadata with a null media URI.
     */
    public final void playUrl(MediaController controller, String url) {
        this.pendingUrl = null;
        this.autoplayPending = false;
        String nullableUri = StringsKt.isBlank(url) ? null : url;
        MediaItem.RequestMetadata properties = new MediaItem.RequestMetadata.Builder()
                .setMediaUri(nullableUri == null ? null : Uri.parse(nullableUri)).build();
        MediaItem mediaItemData = new MediaItem.Builder().setMediaId("").setRequestMetadata(properties).build();
        controller.setMediaItem(mediaItemData);
        controller.prepare();
        controller.play();
    }

    public final void publishPlayerState() {
        MediaController controller = this.mediaController;
        if (controller == null) {
            return;
        }
        MediaItem item = controller.getCurrentMediaItem();
        String mediaId = (item != null) ? item.mediaId : null;
        StationRef stationRef = null;
        // Media ids of stations have the form "s:<group>:<station>"
        if (mediaId != null && StringsKt.startsWith(mediaId, "s:", false)) {
            // With a limit of 2, "s:pop:a:b" splits into "pop" and "a:b", so the group is "pop"
            // and the station is "a:b". "s:pop" gives one part, so stationRef stays null.
            List parts = StringsKt.split(StringsKt.removePrefix(mediaId, "s:"), new char[]{':'}, false, 2);
            if (parts.size() == 2) {
                String groupId = (String) parts.get(0);
                String stationId = (String) parts.get(1);
                stationRef = new StationRef(groupId, stationId);
            }
        }
        String groupId = stationRef != null ? stationRef.groupId : null;
        String stationId = stationRef != null ? stationRef.stationId : null;
        // While disconnected, the metadata is MediaMetadata.EMPTY and no error is read, so song is
        // null and hasError is false.
        MediaMetadata metadata = controller.isConnected() ? controller.getMediaMetadata() : MediaMetadata.EMPTY;
        BaseBundle extras = metadata.extras;
        String song = extras != null ? extras.getString("sk.pelverio.radiohub.SONG") : null;
        boolean isPlaying = controller.isPlaying();
        // Buffering counts only while playWhenReady is true, so a paused player that is buffering
        // reports false.
        boolean isBuffering = controller.getPlayWhenReady() && controller.getPlaybackState() == Player.STATE_BUFFERING;
        boolean hasError = (controller.isConnected() ? controller.getPlayerError() : null) != null;
        PlayerUi state = new PlayerUi(groupId, stationId, song, isPlaying, isBuffering, hasError, true);
        this.playerUiMutable.setValue(state);
    }

    /**
     * Without a controller it does nothing, and without a current item it starts playback. It
     * plays when the player is neither playing nor buffering with playWhenReady, preparing first
     * if idle. Otherwise it pauses, so buffering with playWhenReady true leads to a pause.
     */
    public final void togglePlay() {
        MediaController controller = this.mediaController;
        if (controller == null) {
            return;
        }
        if (controller.getCurrentMediaItem() == null) {
            startPlayback(controller);
            return;
        }
        if (!controller.isPlaying() && (!controller.getPlayWhenReady() || controller.getPlaybackState() != Player.STATE_BUFFERING)) {
            if (controller.getPlaybackState() == Player.STATE_IDLE) {
                controller.prepare();
            }
            controller.play();
        } else {
            if (!controller.isConnected()) {
                Log.w("MediaController", "The controller is not connected. Ignoring pause().");
            } else {
                controller.pause();
            }
        }
    }

    /** Plays a station of a group; tapping the station that is already loaded toggles playback. */
    public final void play(String stationId, String groupId) {
        // An unknown stationId finds no station, and nothing happens. Otherwise a new
        // StationClickAdapter bound to this view model is built on every call and invoked with the
        // group id and the station.
        app.playlist2.Station station = this.playlist.getValue().station(stationId);
        if (station != null) {
            new StationClickAdapter(2, this, PlaybackViewModel.class, "play", "play(Ljava/lang/String;Ljava/lang/String;)V", 0, 0).invoke(groupId, station);
        }
    }

    /** The previous station of the playing group. */
    public final void previous() {
        // Without a controller the call does nothing. Otherwise the controller is asked for its
        // previous media item.
        if (this.mediaController != null) {
            this.mediaController.seekToPreviousMediaItem();
        }
    }

    /** The next station of the playing group. */
    public final void next() {
        // Without a controller the call does nothing. Otherwise the controller is asked for its
        // next media item.
        if (this.mediaController != null) {
            this.mediaController.seekToNextMediaItem();
        }
    }

    /**
     * Takes the drag distance of the current swipe on the bar: once it passes 120 px the station
     * changes, a swipe to the left to the next one; a new gesture starts again from zero.
     */
    public final void onHorizontalDrag(float totalDrag) {
        // For drags of 50, 130 and then 200, the first clears swipeHandled, 130 triggers
        // previous() once, and 200 does nothing. A later -130 triggers next() only after a value
        // below 120 has cleared the flag again.
        if (Math.abs(totalDrag) < 120f) {
            this.swipeHandled = false;
        } else if (!this.swipeHandled) {
            this.swipeHandled = true;
            if (totalDrag < 0) {
                next();
            } else {
                previous();
            }
        }
    }

    /** Shows a group and stores it as the selected one. */
    public final void selectGroup(String groupId) {
        this.groupMutable.setValue(groupId);
        // The flow updates before the write, and apply() stores the value in the background. The
        // constructor reads the same selected_group key ahead of last_group.
        AppSettings.prefs.edit().putString("selected_group", groupId).apply();
    }

    public final void toggleFavorite(String stationId) {
        // Only the repository is told. favorites is the repository's own flow, taken in the
        // constructor.
        CatalogRepository.INSTANCE.toggleFavorite(stationId);
    }
}

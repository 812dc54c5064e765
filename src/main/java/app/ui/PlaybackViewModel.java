package app.ui;

import android.app.Application;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.playback.StationRef;
import app.playlist2.CatalogRepository;
import app.settings.AppSettings;
import app.update.UpdateManager;

import b3.h0_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import sk.pelverio.radiohub.playback.PlaybackService;

import z2.SessionToken;

/**
 * Holds the playback UI state and the media controller connection to PlaybackService; player
 * events are turned into a single PlayerUi value in settingsMutable.
 */
public final class PlaybackViewModel extends androidx.lifecycle.AndroidViewModel {
    public z2.MediaController mediaController;
    public boolean autoplayPending;
    public String pendingPlaylist;
    public final F3.s_2 headerState;
    public final F3.s_2 subtitleState;
    public final F3.s_2 accentState;
    public final F3.s_2 backgroundState;
    public final F3.G_2 settingsMutable;
    public final F3.s_2 settingsState;
    public final F3.G_2 groupMutable;
    public final F3.s_2 groupState;
    public final F3.G_2 settingsUiMutable;
    public final F3.s_2 settingsUiState;
    public final PlayerListener playerListener;
    public final z2.y_2 mediaControllerFuture;

    public PlaybackViewModel(Application app) {
        super(app);
        this.headerState = CatalogRepository.playlistFlow;
        this.subtitleState = CatalogRepository.favoritesFlow;
        this.accentState = CatalogRepository.statusFlow;
        // The first four states are shared flows owned by the repository and update manager, not
        // by this view model.
        this.backgroundState = UpdateManager.readonlyState;
        // Initial state has no station and no flags set until the controller connects and
        // publishes a real state.
        this.settingsMutable = F3.w_2.b(new PlayerUi(null, null, null, false, false, false, false));
        this.settingsState = new F3.s_2(this.settingsMutable);
        v3.Intrinsics.checkNotNullParameter(app, "app");
        SharedPreferences prefs = AppSettings.prefs;
        // AppSettings.prefs must be initialized before this view model is created, otherwise
        // construction fails.
        if (prefs == null) {
            v3.Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        String selectedGroup = prefs.getString("selected_group", null);
        // Falls back to the last used group when no group was explicitly selected; both may be
        // null.
        if (selectedGroup == null) {
            SharedPreferences prefs2 = AppSettings.prefs;
            if (prefs2 == null) {
                v3.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            selectedGroup = prefs2.getString("last_group", null);
        }
        this.groupMutable = F3.w_2.b(selectedGroup);
        this.groupState = new F3.s_2(this.groupMutable);
        this.settingsUiMutable = F3.w_2.b(loadSettings());
        this.settingsUiState = new F3.s_2(this.settingsUiMutable);
        this.playerListener = new PlayerListener(this);
        SessionToken token = new SessionToken(app, new ComponentName(app, PlaybackService.class));
        Bundle bundle = Bundle.EMPTY;
        z2.u_2 options = new z2.u_2();
        Looper looper = t1.B_2.v();
        z2.y_2 holder = new z2.y_2(looper);
        D.w_2 provider = null;
        // A bitmap loader is supplied only when the session token reports that it needs one.
        if (token.a.f()) {
            provider = new D.w_2(26, new v1.j_2(app));
        }
        z2.MediaController controller = new z2.MediaController(app, token, bundle, options, looper, holder, provider);
        t1.B_2.R(new Handler(looper), new z2.t_2(holder, controller, 0));
        this.mediaControllerFuture = holder;
        A1.i_2 callback = new A1.i_2(10, this);
        Executor executor = Build.VERSION.SDK_INT >= 28
                ? W0.c_2.c(app)
                : new c1.b_2(new Handler(app.getMainLooper()));
        // The connection callback runs on the main thread: the main executor on API 28 and later,
        // a main-looper handler before that.
        this.mediaControllerFuture.a(callback, executor);
    }

    /**
     * Reads the stored settings; autoplay defaults to on, keep-screen-on to off.
     */
    public static SettingsUi loadSettings() {
        SharedPreferences prefs = AppSettings.prefs;
        if (prefs == null) {
            v3.Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        boolean autoplay = prefs.getBoolean("autoplay_open", true);
        SharedPreferences prefs2 = AppSettings.prefs;
        if (prefs2 == null) {
            v3.Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        boolean keepScreenOn = prefs2.getBoolean("keep_screen_on", false);
        SharedPreferences prefs3 = AppSettings.prefs;
        if (prefs3 == null) {
            v3.Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        String stored = prefs3.getString("playlist_url", null);
        // A missing or blank stored URL is replaced by the built-in default playlist address.
        String url = stored == null || B3.g_2.e0(stored) ? "https://playlist.example/playlist.json" : stored;
        return new SettingsUi(url, autoplay, keepScreenOn);
    }

    @Override
    public final void onCleared() {
        // The listener is removed only if the controller finished connecting; the pending future
        // is released in every case.
        z2.MediaController controller = this.mediaController;
        if (controller != null) {
            PlayerListener listener = this.playerListener;
            controller.M();
            t1.c_2.d(listener, "listener must not be null");
            controller.c.K(listener);
        }
        z2.MediaController.H(this.mediaControllerFuture);
        this.mediaController = null;
    }

    /**
     * Clears any pending autoplay, then starts playback unless already playing or buffering (state
     * 2).
     */
    public final void startPlayback(z2.MediaController controller) {
        this.autoplayPending = false;
        if (!controller.D() && controller.c() != 2) {
            if (controller.C() != null) {
                // State 1 is idle, so the player is prepared before play; without prepare, play
                // would not start loading.
                if (controller.c() == 1) {
                    controller.d();
                }
                controller.v();
                return;
            }
            // With no current item, an empty placeholder media item is set so that the service can
            // choose what to play.
            q1.w_2 builder = new q1.w_2();
            b3.M_2 emptyMap = b3.O_2.k;
            h0_2 tracks = h0_2.n;
            List emptyList = Collections.EMPTY_LIST;
            h0_2 subtitles = h0_2.n;
            q1.B_2 trackInfo = new q1.B_2();
            q1.E_2 properties = q1.E_2.d;
            q1.I_2 mediaItemData = new q1.I_2("", new q1.y_2(builder), null, new q1.C_2(trackInfo), q1.L_2.K, properties);
            controller.L(mediaItemData);
            controller.d();
            controller.v();
        }
    }

    public final void autoplayIfEnabled() {
        SharedPreferences prefs = AppSettings.prefs;
        if (prefs == null) {
            v3.Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        if (!prefs.getBoolean("autoplay_open", true)) {
            return;
        }
        z2.MediaController controller = this.mediaController;
        // If the controller is not connected yet, autoplay is deferred and left to the connection
        // callback via autoplayPending.
        if (controller == null) {
            this.autoplayPending = true;
        } else {
            startPlayback(controller);
        }
    }

    public final void playUrl(z2.MediaController controller, String url) {
        this.pendingPlaylist = null;
        this.autoplayPending = false;
        q1.w_2 builder = new q1.w_2();
        b3.M_2 emptyMap = b3.O_2.k;
        h0_2 tracks = h0_2.n;
        List emptyList = Collections.EMPTY_LIST;
        h0_2 subtitles = h0_2.n;
        q1.B_2 trackInfo = new q1.B_2();
        q1.E_2 emptyProperties = q1.E_2.d;
        A1.l_2 propertiesBuilder = new A1.l_2(19);
        // A blank URL is stored as a null URI rather than an empty string.
        String nullableUri = B3.g_2.e0(url) ? null : url;
        propertiesBuilder.l_3 = nullableUri;
        q1.E_2 properties = new q1.E_2(propertiesBuilder);
        q1.I_2 mediaItemData = new q1.I_2("", new q1.y_2(builder), null, new q1.C_2(trackInfo), q1.L_2.K, properties);
        controller.L(mediaItemData);
        controller.d();
        controller.v();
    }

    public final void publishPlayerState() {
        z2.MediaController controller = this.mediaController;
        if (controller == null) {
            return;
        }
        q1.I_2 item = controller.C();
        String mediaId = (item != null) ? item.a : null;
        StationRef stationRef = null;
        // Media ids of stations have the form "s:<group>:<station>"
        if (mediaId != null && B3.n_2.V(mediaId, "s:", false)) {
            // Splits into at most two parts, so a station id that itself contains ':' stays whole;
            // any other shape leaves both ids null.
            List parts = B3.g_2.k0(B3.g_2.i0(mediaId, "s:"), new char[]{':'}, 2);
            if (parts.size() == 2) {
                String groupId = (String) parts.get(0);
                String stationId = (String) parts.get(1);
                stationRef = new StationRef(groupId, stationId);
            }
        }
        String groupId = stationRef != null ? stationRef.groupId : null;
        String stationId = stationRef != null ? stationRef.stationId : null;
        controller.M();
        z2.w_2 session = controller.c;
        // When the session is not connected, empty metadata is used and the song is null.
        q1.L_2 metadata = session.C() ? session.O() : q1.L_2.K;
        BaseBundle extras = metadata.I;
        String song = extras != null ? extras.getString("sk.pelverio.radiohub.SONG") : null;
        boolean isPlaying = controller.D();
        // Buffering means the player wants to play (playWhenReady) and is in state 2, even though
        // it is not yet audible.
        boolean isBuffering = controller.o() && controller.c() == 2;
        controller.M();
        // Any player error reported by a connected session sets hasError; a disconnected session
        // never does.
        boolean hasError = (session.C() ? session.B() : null) != null;
        // The final true marks that this state came from a connected controller.
        PlayerUi state = new PlayerUi(groupId, stationId, song, isPlaying, isBuffering, hasError, true);
        F3.G_2 settingsMutable = this.settingsMutable;
        settingsMutable.getClass();
        settingsMutable.k(null, state);
    }

    public final void pausePlayback() {
        z2.MediaController controller = this.mediaController;
        if (controller == null) {
            return;
        }
        // With nothing loaded, this toggle starts playback instead of pausing.
        if (controller.C() == null) {
            startPlayback(controller);
            return;
        }
        // Acts as a play/pause toggle: when neither playing nor about to play, it resumes,
        // preparing first if idle.
        if (!controller.D() && (!controller.o() || controller.c() != 2)) {
            if (controller.c() == 1) {
                controller.d();
            }
            controller.v();
        } else {
            controller.M();
            z2.w_2 session = controller.c;
            if (!session.C()) {
                t1.a_2.o("MediaController", "The controller is not connected. Ignoring pause().");
            } else {
                session.D();
            }
        }
    }
}

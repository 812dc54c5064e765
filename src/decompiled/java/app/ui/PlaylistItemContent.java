/*
 * Renders one playlist row per call. invoke reads the station at the given index of items and
 * derives current, active and favorite state from the captured PlayerUi and favorites list. It
 * then passes these, with two click actions, to RadioScreensKt.stationItem. Both actions are
 * cached through composer.G and composer.Z and rebuilt only when one of their inputs reports a
 * change, or when nothing was stored yet. Each composer.Q call is closed by a later
 * composer.p(false), the outermost one after stationItem.
 */
package app.ui;

import app.playlist2.PlaylistStation;
import java.util.List;

public final class PlaylistItemContent extends v3.Lambda implements u3.Function4 {
    public final List items;
    public final PlayerUi settings;
    public final List favorites;
    public final u3.Function2 onSelect;
    public final String playlistUrl;
    public final u3.Function1 onPlay;

    public PlaylistItemContent(List items, PlayerUi settings, List favorites, u3.Function2 onSelect, String playlistUrl, u3.Function1 onPlay) {
        super(4);
        this.items = items;
        this.settings = settings;
        this.favorites = favorites;
        this.onSelect = onSelect;
        this.playlistUrl = playlistUrl;
        this.onPlay = onPlay;
    }

    @Override
    public final Object invoke(Object scopeValue, Object indexValue, Object composerValue, Object changedValue) {
        v.j_2 scope = (v.j_2) scopeValue;
        int index = ((Number) indexValue).intValue();
        K.p_2 composer = (K.p_2) composerValue;
        int changed = ((Number) changedValue).intValue();
        int dirty;
        // Builds dirty flags. When bits 1 and 2 of changed are both clear, composer.f(scope) adds
        // 4 or 2, and likewise composer.d(index) adds 32 or 16 under mask 0x30.
        if ((changed & 6) == 0) {
            dirty = (composer.f(scope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The row is skipped only when dirty masked with 0x93 equals 146 and composer.x() returns
        // true. Bit 7 (128) can come only from the incoming changed. For example, changed 0 with
        // both checks false gives 2|16 = 18, which is not 146, so the row draws.
        if ((((changed & 0x30) == 0 ? dirty | (composer.d(index) ? 32 : 16) : dirty) & 0x93) == 146 && composer.x()) {
            composer.L();
        } else {
            // The List throws for an index outside 0..items.size()-1, so callers must keep index
            // within the same list they passed in.
            PlaylistStation station = (PlaylistStation) items.get(index);
            composer.Q(1414274140);
            String itemId = station.stationId;
            PlayerUi settings = this.settings;
            boolean isCurrent = v3.Intrinsics.areEqual(itemId, settings.stationId);
            String currentId = settings.stationId;
            // Active needs the same id as current plus either isPlaying or isBuffering. A selected
            // but paused station is therefore current but not active.
            boolean isActive = v3.Intrinsics.areEqual(itemId, currentId) && (settings.isPlaying || settings.isBuffering);
            boolean isFavorite = favorites.contains(itemId);
            composer.Q(738367389);
            u3.Function2 onSelect = this.onSelect;
            boolean onSelectChanged = composer.f(onSelect);
            String playlistUrl = this.playlistUrl;
            boolean callbacksChanged = onSelectChanged | composer.f(playlistUrl) | composer.h(station);
            Object onSelectAction = composer.G();
            K.U_2 empty = K.l_2.a;
            // The cached StationClickAction is replaced when onSelect, playlistUrl or the station
            // changed, or when G() returned the K.l_2.a marker, which means nothing was cached
            // yet.
            if (callbacksChanged || onSelectAction == empty) {
                onSelectAction = new StationClickAction(onSelect, playlistUrl, station);
                composer.Z(onSelectAction);
            }
            u3.Function0 selectAction = (u3.Function0) onSelectAction;
            composer.p(false);
            composer.Q(738369397);
            u3.Function1 onPlay = this.onPlay;
            boolean playChanged = composer.f(onPlay) | composer.h(station);
            Object onPlayAction = composer.G();
            // The play action follows the same cache rule, but playlistUrl does not take part in
            // its change check.
            if (playChanged || onPlayAction == empty) {
                onPlayAction = new S3.k_2(onPlay, station);
                composer.Z(onPlayAction);
            }
            u3.Function0 playAction = (u3.Function0) onPlayAction;
            composer.p(false);
            RadioScreensKt.stationItem(station, isCurrent, isActive, isFavorite, selectAction, playAction, composer, 8);
            composer.p(false);
        }
        return h3.Unit.INSTANCE;
    }
}

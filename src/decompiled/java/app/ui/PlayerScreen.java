/*
 * Captures every argument of a stationTabs call so the call can be replayed later with only a
 * composer. invoke passes the stored lists, query, sort order, player snapshot, callbacks and
 * modifier through unchanged.
 */
package app.ui;

import app.playlist2.Playlist;

import functions.Function1;
import functions.SuspendFunction2;

import kotlin.Unit;

import java.util.List;

import runtime.ComposablesKt;
import runtime.Composer;

import ui.Modifier;

public final class PlayerScreen implements SuspendFunction2 {
    public final List items;
    public final String query;
    public final Playlist sortOrder;
    public final List sections;
    public final PlayerUi playerUi;
    public final Function1 onSelect;
    public final SuspendFunction2 content;
    public final Function1 onRetry;
    public final Modifier modifier;
    /**
     * Raw changed flags from the original call. They are never passed on as-is.
     */
    public final int flags;

    public PlayerScreen(List items, String query, Playlist sortOrder, List sections, PlayerUi playerUi, Function1 onSelect, SuspendFunction2 content, Function1 onRetry, Modifier modifier, int flags) {
        this.items = items;
        this.query = query;
        this.sortOrder = sortOrder;
        this.sections = sections;
        this.playerUi = playerUi;
        this.onSelect = onSelect;
        this.content = content;
        this.onRetry = onRetry;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The lowest bit is set before the flags go through updateChangedFlags. For example,
        // stored flags 4 become 5, and flags that already have bit 0 set stay the same.
        int iUpdateChangedFlags = ComposablesKt.updateChangedFlags(this.flags | 1);
        RadioScreensKt.stationTabs(this.items, this.query, this.sortOrder, this.sections, this.playerUi, this.onSelect, this.content, this.onRetry, this.modifier, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}

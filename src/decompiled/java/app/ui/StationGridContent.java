/*
 * Adds the whole station list to a lazy grid as a single interval. The interval's count is the
 * list size. Each item gets a key and a content type computed from the stations, and every cell is
 * drawn by GridItemContent with the player snapshot, groups, content slot, title and click handler
 * captured here.
 */
package app.ui;

import functions.Function1;
import functions.SuspendFunction2;

import kotlin.Unit;

import java.util.List;

import lambdas.FirstN;

import lazy.grid.GridItem;
import lazy.grid.GridItemSpan;
import lazy.grid.LazyGridScope;

import runtime.internal.ComposableLambda;

import support.GridContentTypeLambda;
import support.GridKeyLambda;

public final class StationGridContent implements Function1 {
    public final List stations;
    public final PlayerUi playerUi;
    public final List groups;
    public final SuspendFunction2 content;
    public final String title;
    public final Function1 onClick;

    public StationGridContent(List list, PlayerUi playerUi, List list2, SuspendFunction2 suspendFunction2, String str, Function1 function1) {
        this.stations = list;
        this.playerUi = playerUi;
        this.groups = list2;
        this.content = suspendFunction2;
        this.title = str;
        this.onClick = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        LazyGridScope lazyGridScope = (LazyGridScope) obj;
        FirstN firstN = new FirstN(9);
        List stations = this.stations;
        // The size is read once when the interval is added, so the interval keeps that count even
        // if the list grows afterwards.
        int size = stations.size();
        // The key lambda gets the FirstN instance together with the list, and the key for each
        // index is derived there.
        GridKeyLambda key = new GridKeyLambda(firstN, stations, 14);
        GridContentTypeLambda contentType = new GridContentTypeLambda(19, stations);
        GridItemContent itemContent = new GridItemContent(stations, this.playerUi, this.groups, this.content, this.title, this.onClick);
        ComposableLambda composableLambda = new ComposableLambda(699646206, itemContent, true);
        // GridItemSpan.Default is used for every cell, so no station is given a custom span.
        GridItem gridItem = new GridItem(key, GridItemSpan.Default, contentType, composableLambda);
        lazyGridScope.intervals.addInterval(size, gridItem);
        return Unit.INSTANCE;
    }
}

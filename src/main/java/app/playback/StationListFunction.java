/*
 * Suspend lambda taking a playlist, a station list and a continuation, and returning a kotlin Pair
 * of the first two. It completes without suspending, so invoke hands the Pair back directly.
 */
package app.playback;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import app.playlist2.Playlist;

/** Pairs a playlist with its list of stations. */
public final class StationListFunction extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Playlist group;
    public List stations;

    public StationListFunction(final int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object playlist, Object stationList, Object completion) {
        Playlist group = (Playlist) playlist;
        List stations = (List) stationList;
        Continuation continuation = (Continuation) completion;
        // Each call gets a new instance to hold its arguments, so separate calls never share the
        // group and stations fields.
        StationListFunction function = new StationListFunction(3, continuation);
        function.group = group;
        function.stations = stations;
        return function.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        Playlist group = this.group;
        List stations = this.stations;
        return new Pair(group, stations);
    }
}

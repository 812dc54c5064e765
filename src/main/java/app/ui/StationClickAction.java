/*
 * Defers a station click: invoke passes the stored groupId and station to the stored two-argument
 * callback and returns Unit.
 */
package app.ui;

public final class StationClickAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function2 callback;
    public final String groupId;
    public final app.playlist2.Station station;

    public StationClickAction(kotlin.jvm.functions.Function2 callback, String groupId, app.playlist2.Station station) {
        this.callback = callback;
        this.groupId = groupId;
        this.station = station;
    }

    @Override
    public final Object invoke() {
        app.playlist2.Station station = this.station;
        this.callback.invoke(this.groupId, station);
        return kotlin.Unit.INSTANCE;
    }
}

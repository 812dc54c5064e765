package app.ui;

/**
 * No-argument click handler that calls the two-argument callback with the stored group id and
 * station.
 */
public final class StationClickAction implements u3.a_2 {
    public final u3.e_2 callback;
    public final String groupId;
    public final app.playlist2.Station station;

    public StationClickAction(u3.e_2 callback, String groupId, app.playlist2.Station station) {
        this.callback = callback;
        this.groupId = groupId;
        this.station = station;
    }

    @Override
    public final Object b() {
        app.playlist2.Station station = this.station;
        this.callback.g(this.groupId, station);
        return h3.m_2.a;
    }
}

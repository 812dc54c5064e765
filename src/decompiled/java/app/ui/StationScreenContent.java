/*
 * Wraps the station screen body. It forwards all eleven captured values unchanged to a new
 * StationBoxContent and hands that, keyed with 719216049, to u.c_2.a together with a modifier
 * built from W.l_2.b and layout.Y_2(3). The body is skipped when the low two flag bits equal 2 and
 * composer.x() is true.
 */
package app.ui;

import java.util.List;

public final class StationScreenContent implements u3.e_2 {
    public final PlaybackViewModel viewModel;
    public final K.a0_2 headerActionState;
    public final K.a0_2 noticeActionState;
    public final List items;
    public final app.playlist2.Station station;
    public final K.a0_2 loadState;
    public final K.a0_2 noticeState;
    public final K.a0_2 titleState;
    public final K.a0_2 groupState;
    public final K.a0_2 itemsState;
    public final K.a0_2 statusState;

    public StationScreenContent(PlaybackViewModel viewModel, K.a0_2 headerActionState, K.a0_2 noticeActionState, List items, app.playlist2.Station station, K.a0_2 loadState, K.a0_2 noticeState, K.a0_2 titleState, K.a0_2 groupState, K.a0_2 itemsState, K.a0_2 statusState) {
        this.viewModel = viewModel;
        this.headerActionState = headerActionState;
        this.noticeActionState = noticeActionState;
        this.items = items;
        this.station = station;
        this.loadState = loadState;
        this.noticeState = noticeState;
        this.titleState = titleState;
        this.groupState = groupState;
        this.itemsState = itemsState;
        this.statusState = statusState;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        K.p_2 composer = (K.p_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            W.o_2 modifier = W.a_2.a(W.l_2.b, new layout.Y_2(3));
            // A new StationBoxContent is made each time this body runs, so it always carries the
            // current field values.
            StationBoxContent stationBoxContent = new StationBoxContent(this.viewModel, this.headerActionState, this.noticeActionState, this.items, this.station, this.loadState, this.noticeState, this.titleState, this.groupState, this.itemsState, this.statusState);
            u.c_2.a(modifier, null, S.f_2.b(719216049, stationBoxContent, composer), composer, 3072);
        }
        return h3.m_2.a;
    }
}

/*
 * Lays out the station screen body inside a constrained scope. It first picks a wide or narrow
 * arrangement from the scope's constraints. It then emits a column holding the header, an optional
 * notice chip, an optional load-error title, and either the load-state screen or the station list
 * with the player area. The refresh, header and notice callbacks are stored with the composer and
 * rebuilt only when their inputs report a change. The list part is a StationListContent built from
 * the same view model and holders. It is placed beside stationScreen in the wide arrangement, or
 * above stationScreenBackground with a weight in the narrow one.
 */
package app.ui;

import K.R0_2;
import K.l0_2;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;

import java.util.List;

/**
 * Every field is set once by the constructor and only read in f; the K.a0_2 holders are read with
 * getValue while the body runs, so their current values decide what is shown.
 */
public final class StationBoxContent implements u3.f_2 {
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

    public StationBoxContent(PlaybackViewModel viewModel, K.a0_2 headerActionState, K.a0_2 noticeActionState, List items, app.playlist2.Station station, K.a0_2 loadState, K.a0_2 noticeState, K.a0_2 titleState, K.a0_2 groupState, K.a0_2 itemsState, K.a0_2 statusState) {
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
    public final Object f(Object obj, Object obj2, Object obj3) {
        u.r_2 scope = (u.r_2) obj;
        K.p_2 composer = (K.p_2) obj2;
        int intValue = ((Number) obj3).intValue();
        // obj3 carries flag bits. When bits 1-2 (mask 6) are clear they are filled from
        // composer.f(scope), with 4 if it returns true and 2 otherwise. The body is skipped
        // through composer.L() only when the result masked with 19 equals 18 and composer.x() is
        // true. For example, 0 with f false becomes 2, and 2 & 19 is 2, so the body runs.
        if ((((intValue & 6) == 0 ? intValue | (composer.f(scope) ? 4 : 2) : intValue) & 19) == 18 && composer.x()) {
            composer.L();
        } else {
            // The constraints come from scope.b, and density.h0 is applied to each bound before
            // the two comparisons below.
            long constraints = scope.b;
            boolean hasBoundedWidth = Q0.a_2.d(constraints);
            Q0.b_2 density = scope.a;
            // Side-by-side layout when wider than tall and at least 560 wide.
            int wideLayout;
            // When Q0.a_2.d or Q0.a_2.c is false, the matching side counts as positive infinity.
            // For 600 by 400 both tests pass (600 > 400 and 600 >= 560), giving 1. For 500 by 300
            // the 560 test fails, giving 0. When both bounds are absent, infinity compared with
            // infinity gives 0, so the narrow arrangement is used.
            if (Float.compare(hasBoundedWidth ? density.h0(Q0.a_2.h(constraints)) : Float.POSITIVE_INFINITY,
                    Q0.a_2.c(constraints) ? density.h0(Q0.a_2.g(constraints)) : Float.POSITIVE_INFINITY) > 0
                    && Float.compare(Q0.a_2.d(constraints) ? density.h0(Q0.a_2.h(constraints)) : Float.POSITIVE_INFINITY, 560) >= 0) {
                wideLayout = 1;
            } else {
                wideLayout = 0;
            }
            W.l_2 base = W.l_2.b;
            FillElement fillModifier = androidx.compose.foundation.layout.c_2.c;
            // The outer column gets fillModifier. Its node is made with nodeFactory when
            // composer.O is true and goes through composer.c0() otherwise, and then policy,
            // locals, hash and modifier are applied in that order.
            u.u_2 columnPolicy = u.s_2.a(u.j_2.c, W.b_2.u, composer, 0);
            int columnHash = composer.P;
            l0_2 columnLocals = composer.m();
            W.o_2 columnModifier = W.a_2.c(composer, fillModifier);
            v0.n_2 nodeFactory = v0.i_2.b;
            composer.T();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.c0();
            }
            v0.h_2 setPolicy = v0.i_2.e;
            K.d_2.P(composer, columnPolicy, setPolicy);
            v0.h_2 setLocals = v0.i_2.d;
            K.d_2.P(composer, columnLocals, setLocals);
            v0.h_2 setHash = v0.i_2.f;
            // The hash setter runs only when composer.O is true or the stored value differs from
            // columnHash, so an unchanged hash is not applied again.
            if (composer.O || !v3.j_2.a(composer.G(), Integer.valueOf(columnHash))) {
                B.b0_2.p(columnHash, composer, columnHash, setHash);
            }
            v0.h_2 setModifier = v0.i_2.c;
            K.d_2.P(composer, columnModifier, setModifier);
            composer.Q(1906669750);
            List list = RadioScreensKt.avatarColors;
            R0_2 loadStateHolder = this.loadState;
            app.playlist2.LoadState load = (app.playlist2.LoadState) loadStateHolder.getValue();
            composer.Q(1446978142);
            PlaybackViewModel playbackViewModel = this.viewModel;
            boolean viewModelChanged = composer.h(playbackViewModel);
            Object refresh = composer.G();
            K.U_2 empty = K.l_2.a;
            // The reference to refreshPlaylist is stored with composer.Z and reused. It is rebuilt
            // only when composer.h reports a different view model or the stored value is still the
            // one held in empty.
            if (viewModelChanged || refresh == empty) {
                refresh = new b0.e_2(0, playbackViewModel, PlaybackViewModel.class, "refreshPlaylist", "refreshPlaylist()V", 0, 3);
                composer.Z(refresh);
            }
            composer.p(false);
            u3.a_2 onRefresh = (u3.a_2) ((v3.h_2) refresh);
            composer.Q(1446979234);
            K.a0_2 headerActionState = this.headerActionState;
            boolean headerChanged = composer.f(headerActionState);
            Object headerAction = composer.G();
            // Same caching rule as the refresh reference, keyed on headerActionState; the
            // StateAction is made with 2 here and with 3 for the notice chip below.
            if (headerChanged || headerAction == empty) {
                headerAction = new StateAction(headerActionState, 2);
                composer.Z(headerAction);
            }
            u3.a_2 onHeaderAction = (u3.a_2) headerAction;
            composer.p(false);
            // header receives the load value read above together with both callbacks.
            RadioScreensKt.header(load, onRefresh, onHeaderAction, composer, 0);
            R0_2 noticeStateHolder = this.noticeState;
            app.update.Notice notice = ((app.update.NoticeState) noticeStateHolder.getValue()).notice;
            composer.Q(1446981965);
            // The chip appears only when a notice exists and it is either not dismissed or
            // important. Dismissed false shows it; dismissed true with important true still shows
            // it; dismissed true with important false hides it.
            if (notice != null && (!((app.update.NoticeState) noticeStateHolder.getValue()).dismissed || notice.important)) {
                composer.Q(1446985728);
                K.a0_2 noticeActionState = this.noticeActionState;
                boolean noticeChanged = composer.f(noticeActionState);
                Object noticeAction = composer.G();
                if (noticeChanged || noticeAction == empty) {
                    noticeAction = new StateAction(noticeActionState, 3);
                    composer.Z(noticeAction);
                }
                u3.a_2 onNoticeClick = (u3.a_2) noticeAction;
                composer.p(false);
                RadioScreensKt.chip(notice.text, onNoticeClick, composer, 0);
            }
            composer.p(false);
            // The load state is read again here. Only a LoadError instance adds a section title
            // with its message; any other value leaves loadError null and adds nothing.
            app.playlist2.LoadState currentLoad = (app.playlist2.LoadState) loadStateHolder.getValue();
            app.playlist2.LoadError loadError = currentLoad instanceof app.playlist2.LoadError ? (app.playlist2.LoadError) currentLoad : null;
            composer.Q(1446988713);
            if (loadError != null) {
                RadioScreensKt.sectionTitle(loadError.message, composer, 0);
            }
            composer.p(false);
            composer.Q(1446990334);
            List items = this.items;
            // An empty items list shows radioScreen for the current load state instead of the
            // list. Both branches must make the same number of composer.p(false) calls after the Q
            // calls made before the header and before this test. This branch makes both here; the
            // other makes one before building the list and one after the arrangement.
            if (items.isEmpty()) {
                RadioScreensKt.radioScreen((app.playlist2.LoadState) loadStateHolder.getValue(), composer, 0);
                composer.p(false);
                composer.p(false);
            } else {
                composer.p(false);
                // listContent wraps a StationListContent that reads the title, group, items and
                // status holders itself. It is passed 410434302 as its key and called with a
                // different modifier in each arrangement below.
                S.a_2 listContent = S.f_2.b(410434302, new StationListContent(items, playbackViewModel, this.titleState, this.groupState, this.itemsState, this.statusState), composer);
                app.playlist2.Station station = this.station;
                // When wideLayout is 1, a row is built: the list gets layout.O_2.a() with
                // fillHeight, and stationScreen gets a modifier built from base with 320 plus
                // fillHeight. When it is 0, the column is kept: the list takes a weight and
                // stationScreenBackground follows it.
                if (wideLayout != 0) {
                    composer.Q(1907757508);
                    layout.N_2 rowPolicy = layout.M_2.a(u.j_2.a, W.b_2.s, composer, 0);
                    int rowHash = composer.P;
                    l0_2 rowLocals = composer.m();
                    W.o_2 rowModifier = W.a_2.c(composer, fillModifier);
                    composer.T();
                    if (composer.O) {
                        composer.l(nodeFactory);
                    } else {
                        composer.c0();
                    }
                    K.d_2.P(composer, rowPolicy, setPolicy);
                    K.d_2.P(composer, rowLocals, setLocals);
                    if (composer.O || !v3.j_2.a(composer.G(), Integer.valueOf(rowHash))) {
                        B.b0_2.p(rowHash, composer, rowHash, setHash);
                    }
                    K.d_2.P(composer, rowModifier, setModifier);
                    FillElement fillHeight = androidx.compose.foundation.layout.c_2.b;
                    listContent.f(layout.O_2.a().e(fillHeight), composer, 48);
                    // Status and group are read from the same holders the list reads, so the list
                    // and station screen show matching values.
                    PlayerUi playerUi = (PlayerUi) this.statusState.getValue();
                    app.playlist2.Playlist playlist = (app.playlist2.Playlist) this.groupState.getValue();
                    W.o_2 panelModifier = androidx.compose.foundation.layout.c_2.k(base, 320).e(fillHeight);
                    app.playlist2.Playlist defaultPlaylist = app.playlist2.Playlist.DEFAULT;
                    RadioScreensKt.stationScreen(station, playerUi, playlist, playbackViewModel, panelModifier, composer, 25096);
                    composer.p(true);
                    composer.p(false);
                } else {
                    composer.Q(1908032447);
                    if (!(1.0f > 0.0f)) {
                        throw new IllegalArgumentException("invalid weight 1.0; must be greater than zero");
                    }
                    // Weight 1.0 with fill true lets the list take the height left in the column
                    // once stationScreenBackground is measured. It is combined with
                    // androidx.compose.foundation.layout.c_2.a.
                    LayoutWeightElement layoutWeightElement = new LayoutWeightElement(1.0f, true);
                    listContent.f(layoutWeightElement.e(androidx.compose.foundation.layout.c_2.a), composer, 48);
                    PlayerUi playerUi2 = (PlayerUi) this.statusState.getValue();
                    app.playlist2.Playlist playlist2 = (app.playlist2.Playlist) this.groupState.getValue();
                    app.playlist2.Playlist defaultPlaylist2 = app.playlist2.Playlist.DEFAULT;
                    RadioScreensKt.stationScreenBackground(station, playerUi2, playlist2, playbackViewModel, composer, 520);
                    composer.p(false);
                }
                composer.p(false);
            }
            composer.p(true);
        }
        return h3.m_2.a;
    }
}

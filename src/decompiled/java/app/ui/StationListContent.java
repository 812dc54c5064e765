/*
 * Draws the station list for the modifier it is handed. It reads the title, selected playlist,
 * station list and player status from their holders and builds three callbacks bound to the view
 * model. It passes everything to RadioScreensKt.stationList along with the fixed items list. Each
 * callback is stored with the composer and rebuilt only when the view model reports a change or
 * nothing usable is stored yet, so later runs reuse the same callback objects.
 */
package app.ui;

import B.C0_2;

import java.util.List;

public final class StationListContent implements u3.f_2 {
    public final List items;
    public final PlaybackViewModel viewModel;
    public final K.a0_2 titleState;
    public final K.a0_2 groupState;
    public final K.a0_2 itemsState;
    public final K.a0_2 statusState;

    public StationListContent(List items, PlaybackViewModel viewModel, K.a0_2 titleState, K.a0_2 groupState, K.a0_2 itemsState, K.a0_2 statusState) {
        this.items = items;
        this.viewModel = viewModel;
        this.titleState = titleState;
        this.groupState = groupState;
        this.itemsState = itemsState;
        this.statusState = statusState;
    }

    @Override
    public final Object f(Object obj, Object obj2, Object obj3) {
        W.o_2 modifier = (W.o_2) obj;
        K.p_2 composer = (K.p_2) obj2;
        int intValue = ((Number) obj3).intValue();
        // When bits 1-2 of the incoming flags are clear, they are set from composer.f(modifier): 4
        // if it returns true, 2 otherwise. The result drives both the skip test and the flags sent
        // to stationList.
        if ((intValue & 6) == 0) {
            intValue |= composer.f(modifier) ? 4 : 2;
        }
        // The body is skipped only if the flags masked with 19 equal 18 and composer.x() is true.
        if ((intValue & 19) == 18 && composer.x()) {
            composer.L();
        } else {
            List list = RadioScreensKt.avatarColors;
            String title = (String) this.titleState.getValue();
            app.playlist2.Playlist playlist = (app.playlist2.Playlist) this.groupState.getValue();
            List stations = (List) this.itemsState.getValue();
            PlayerUi playerUi = (PlayerUi) this.statusState.getValue();
            composer.Q(273799065);
            boolean selectChanged = composer.h(this.viewModel);
            Object selectGroup = composer.G();
            if (selectChanged || selectGroup == K.l_2.a) {
                PlaybackViewModel playbackViewModel = this.viewModel;
                // Wraps selectGroup(String) on the view model as a one-argument reference;
                // stationList receives it as onSelectGroup.
                C0_2 selectReference = new C0_2(1, playbackViewModel, PlaybackViewModel.class, "selectGroup", "selectGroup(Ljava/lang/String;)V", 0, 2);
                composer.Z(selectReference);
                selectGroup = selectReference;
            }
            composer.p(false);
            u3.c_2 onSelectGroup = (u3.c_2) ((v3.h_2) selectGroup);
            composer.Q(273800764);
            boolean clickChanged = composer.h(this.viewModel);
            Object stationClick = composer.G();
            if (clickChanged || stationClick == K.l_2.a) {
                PlaybackViewModel playbackViewModel2 = this.viewModel;
                // This is a StationClickAdapter of kind 0 with arity 2. Invoking it does not call
                // the named view-model method; it runs the adapter's own kind 0 branch, which
                // works on the view model's mediaController.
                StationClickAdapter stationClickAdapter = new StationClickAdapter(2, playbackViewModel2, PlaybackViewModel.class, "onStationClick", "onStationClick(Ljava/lang/String;Lsk/example/radiohub/data/Station;)V", 0, 0);
                composer.Z(stationClickAdapter);
                stationClick = stationClickAdapter;
            }
            composer.p(false);
            u3.e_2 onStationClick = (u3.e_2) ((v3.h_2) stationClick);
            composer.Q(273802588);
            boolean favoriteChanged = composer.h(this.viewModel);
            Object toggleFavorite = composer.G();
            if (favoriteChanged || toggleFavorite == K.l_2.a) {
                PlaybackViewModel playbackViewModel3 = this.viewModel;
                C0_2 favoriteReference = new C0_2(1, playbackViewModel3, PlaybackViewModel.class, "toggleFavorite", "toggleFavorite(Lsk/example/radiohub/data/Station;)V", 0, 3);
                composer.Z(favoriteReference);
                toggleFavorite = favoriteReference;
            }
            composer.p(false);
            u3.c_2 onToggleFavorite = (u3.c_2) ((v3.h_2) toggleFavorite);
            app.playlist2.Playlist defaultPlaylist = app.playlist2.Playlist.DEFAULT;
            // The last argument keeps 0x200 and moves bits 1 to 3 of intValue (counting from 0) up
            // by 24 into bits 25 to 27. For intValue 4 the shifted part is 0x4000000, giving
            // 0x4000200.
            RadioScreensKt.stationList(this.items, title, playlist, stations, playerUi, onSelectGroup, onStationClick, onToggleFavorite, modifier, composer, 0x200 | intValue << 24 & 0xe000000);
        }
        return h3.m_2.a;
    }
}

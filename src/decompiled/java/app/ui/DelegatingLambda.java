/*
 * Two-argument content callback that forwards its captured objects to one of two screen functions.
 * Variant 0 calls the settings screen and variant 1 the station screen. Each call passes the
 * composer and an integer from K.d_2.S on a fixed constant, not the incoming flags.
 */
package app.ui;

public final class DelegatingLambda implements u3.e_2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Builds variant 1; the trailing int is not stored.
     */
    public DelegatingLambda(model.Station station, PlayerUi playerUi, app.playlist2.Playlist playlist, PlaybackViewModel playbackViewModel, W.o_2 modifier, int i) {
        this.variant = 1;
        this.first = station;
        this.second = playerUi;
        this.third = playlist;
        this.fourth = playbackViewModel;
        this.fifth = modifier;
    }

    /**
     * Builds variant 0. The second callback is stored in fifth and the third in fourth, against
     * parameter order. g reads them back the same way, so settingsScreen still receives them in
     * their original order.
     */
    public DelegatingLambda(SettingsUi settingsUi, app.update.UpdateState updateState, u3.a_2 function0, u3.f_2 function3, u3.a_2 function02, int i) {
        this.variant = 0;
        this.first = settingsUi;
        this.second = updateState;
        this.third = function0;
        this.fifth = function3;
        this.fourth = function02;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                K.p_2 composer = (K.p_2) obj;
                ((Number) obj2).intValue();
                // The incoming flags value is read but unused. The last argument is always
                // K.d_2.S(65) for this branch.
                int iKeyHash = K.d_2.S(65);
                u3.f_2 function3 = (u3.f_2) this.fifth;
                u3.a_2 function0 = (u3.a_2) this.fourth;
                settings.AppSettings.settingsScreen((SettingsUi) this.first, (app.update.UpdateState) this.second, (u3.a_2) this.third, function3, function0, composer, iKeyHash);
                return h3.m_2.a;
            default:
                K.p_2 composer2 = (K.p_2) obj;
                ((Number) obj2).intValue();
                int iKeyHash2 = K.d_2.S(25097);
                PlaybackViewModel playbackViewModel = (PlaybackViewModel) this.fourth;
                W.o_2 modifier = (W.o_2) this.fifth;
                RadioScreensKt.stationScreen((model.Station) this.first, (PlayerUi) this.second, (app.playlist2.Playlist) this.third, playbackViewModel, modifier, composer2, iKeyHash2);
                return h3.m_2.a;
        }
    }
}

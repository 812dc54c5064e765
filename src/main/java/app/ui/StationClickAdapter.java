package app.ui;

import b3.h0_2;

import java.util.Collections;
import java.util.List;

/**
 * Function reference adapter: kind 0 routes station clicks to the view model, any other kind
 * forwards to a method on the receiver.
 */
public final class StationClickAdapter extends v3.h_2 implements u3.e_2 {
    public final int kind;

    public StationClickAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, flags, owner, receiver, name, signature);
        this.kind = kind;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        Object receiver = this.k;
        switch (this.kind) {
            case 0: {
                String groupId = (String) obj;
                app.playlist2.Station station = (app.playlist2.Station) obj2;
                PlaybackViewModel playbackViewModel = (PlaybackViewModel) receiver;
                z2.x_2 player = playbackViewModel.player;
                if (player != null) {
                    q1.I_2 currentItem = player.C();
                    String mediaId = currentItem != null ? currentItem.a : null;
                    // Media ids have the form "s:<group>:<station>".
                    app.playback.StationRef current = null;
                    if (mediaId != null && B3.n_2.V(mediaId, "s:", false)) {
                        List parts = B3.g_2.k0(B3.g_2.i0(mediaId, "s:"), new char[]{':'}, 2);
                        if (parts.size() == 2) {
                            current = new app.playback.StationRef((String) parts.get(0), (String) parts.get(1));
                        }
                    }
                    String currentStationId = current != null ? current.stationId : null;
                    String stationId = station.id;
                    // Clicking the station already loaded in the same group toggles playback
                    // unless the player state is 1; anything else loads a new item.
                    if (v3.j_2.a(currentStationId, stationId) && v3.j_2.a(current.groupId, groupId) && player.c() != 1) {
                        playbackViewModel.togglePlayback();
                    } else {
                        q1.w_2 clipping = new q1.w_2();
                        b3.M_2 emptyList = b3.O_2.k;
                        h0_2 emptyImmutableList = h0_2.n;
                        List subtitles = Collections.EMPTY_LIST;
                        q1.B_2 liveConfiguration = new q1.B_2();
                        q1.E_2 requestMetadata = q1.E_2.d;
                        // The new item's id uses the same "s:group:station" form parsed above, so
                        // a later click on it is recognised as current.
                        x_2Safe(player, "s:" + groupId + ":" + stationId, clipping, liveConfiguration, requestMetadata);
                        player.d();
                        player.v();
                    }
                }
                return h3.m_2.a;
            }
            default: {
                b0.b_2 target = (b0.b_2) obj;
                c0.d_2 info = (c0.d_2) obj2;
                return w0.r_2.h((w0.r_2) receiver, target, info);
            }
        }
    }

    private static void x_2Safe(z2.x_2 player, String mediaId, q1.w_2 clipping, q1.B_2 liveConfiguration, q1.E_2 requestMetadata) {
        player.L(new q1.I_2(mediaId, new q1.y_2(clipping), null, new q1.C_2(liveConfiguration), q1.L_2.K, requestMetadata));
    }
}

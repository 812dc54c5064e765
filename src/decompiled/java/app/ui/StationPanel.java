/*
 * Renders a station panel in one of two forms chosen by kind, which only the constructors set.
 * Kind 0 is compact: a padded column whose first child is a row with a 56 logo, a spacer and a
 * text column holding the title and status, followed by playerControls. Any other kind is a single
 * column with a 96 logo, the title, the status, a spacer and larger controls. In both forms the
 * title falls back to a fixed text when there is no station or name. The status comes from
 * RadioScreensKt.statusMessage or, failing that, from group.label on the player's messageKey.
 */
package app.ui;

import H.V0_2;

import K.l0_2;

import androidx.compose.foundation.layout.FillElement;

public final class StationPanel implements u3.e_2 {
    /**
     * 0 selects the compact form and 1 the other.
     */
    public final int kind;
    public final app.playlist2.Station station;
    public final PlayerUi uiState;
    public final PlaybackViewModel viewModel;
    public final app.playlist2.Playlist group;

    /**
     * Both constructors take the same four values, and the argument order alone picks the form:
     * station first gives kind 1, uiState first gives kind 0.
     */
    public StationPanel(app.playlist2.Station station, PlayerUi uiState, PlaybackViewModel viewModel, app.playlist2.Playlist group) {
        this.kind = 1;
        this.station = station;
        this.uiState = uiState;
        this.viewModel = viewModel;
        this.group = group;
    }

    public StationPanel(PlayerUi uiState, PlaybackViewModel viewModel, app.playlist2.Station station, app.playlist2.Playlist group) {
        this.kind = 0;
        this.uiState = uiState;
        this.viewModel = viewModel;
        this.station = station;
        this.group = group;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        // Any value other than 0 takes the default branch, so kind 1 lands there.
        switch (this.kind) {
            case 0: {
                K.p_2 composer = (K.p_2) obj;
                // The body is skipped only when the low two flag bits equal 2 and composer.x() is
                // true.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    W.l_2 base = W.l_2.b;
                    float horizontalPadding = 16;
                    // gap 12 is used both for this padding call and for the spacer after the logo,
                    // so changing it moves both.
                    float gap = 12;
                    W.o_2 paddedModifier = androidx.compose.foundation.layout.b_2.j(base, horizontalPadding, gap, horizontalPadding, 8);
                    u.d_2 verticalArrangement = u.j_2.c;
                    W.e_2 horizontalAlignment = W.b_2.u;
                    u.u_2 columnPolicy = u.s_2.a(verticalArrangement, horizontalAlignment, composer, 0);
                    int columnHash = composer.P;
                    l0_2 columnLocals = composer.m();
                    W.o_2 columnModifier = W.a_2.c(composer, paddedModifier);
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
                    if (composer.O || !v3.j_2.a(composer.G(), Integer.valueOf(columnHash))) {
                        B.b0_2.p(columnHash, composer, columnHash, setHash);
                    }
                    v0.h_2 setModifier = v0.i_2.c;
                    K.d_2.P(composer, columnModifier, setModifier);
                    W.f_2 verticalAlignment = W.b_2.t;
                    layout.N_2 rowPolicy = layout.M_2.a(u.j_2.a, verticalAlignment, composer, 48);
                    int rowHash = composer.P;
                    l0_2 rowLocals = composer.m();
                    W.o_2 rowModifier = W.a_2.c(composer, base);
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
                    app.playlist2.Station station = this.station;
                    RadioScreensKt.stationLogo(station, 56, composer, 56);
                    u.c_2.b(composer, androidx.compose.foundation.layout.c_2.k(base, gap));
                    W.o_2 textColumnBase = layout.O_2.a();
                    u.u_2 textColumnPolicy = u.s_2.a(verticalArrangement, horizontalAlignment, composer, 0);
                    int textColumnHash = composer.P;
                    l0_2 textColumnLocals = composer.m();
                    W.o_2 textColumnModifier = W.a_2.c(composer, textColumnBase);
                    composer.T();
                    if (composer.O) {
                        composer.l(nodeFactory);
                    } else {
                        composer.c0();
                    }
                    K.d_2.P(composer, textColumnPolicy, setPolicy);
                    K.d_2.P(composer, textColumnLocals, setLocals);
                    if (composer.O || !v3.j_2.a(composer.G(), Integer.valueOf(textColumnHash))) {
                        B.b0_2.p(textColumnHash, composer, textColumnHash, setHash);
                    }
                    K.d_2.P(composer, textColumnModifier, setModifier);
                    // A null station and a null name both lead to the fixed fallback title.
                    String title = station != null ? station.name : null;
                    if (title == null) {
                        title = "Vyberte stanicu";
                    }
                    V0_2.b(title, null, 0L, android.support.v4.media.session.b_2.v(20), J0.j_2.o, 0L, 0L, 2, false, 1, 0, null, composer, 199680, 3120, 120790);
                    PlayerUi playerUi = this.uiState;
                    // statusMessage is tried first. Only when it returns null is messageKey looked
                    // up through group.label, and a null key leaves no status line at all.
                    String statusMessage = RadioScreensKt.statusMessage(playerUi);
                    if (statusMessage == null) {
                        String messageKey = playerUi.messageKey;
                        statusMessage = messageKey != null ? this.group.label(messageKey) : null;
                    }
                    composer.Q(86340197);
                    if (statusMessage != null) {
                        long fontSize = android.support.v4.media.session.b_2.v(16);
                        long color;
                        // Only this compact form changes colour for errors: isError takes field w
                        // of the H.s_2 value read through composer.k, otherwise field s. The other
                        // form always uses s.
                        if (playerUi.isError) {
                            composer.Q(86350051);
                            color = ((H.s_2) composer.k(H.u_2.a)).w;
                        } else {
                            composer.Q(86351246);
                            color = ((H.s_2) composer.k(H.u_2.a)).s;
                        }
                        composer.p(false);
                        V0_2.b(statusMessage, null, color, fontSize, null, 0L, 0L, 2, false, 2, 0, null, composer, 3072, 3120, 120818);
                    }
                    composer.p(false);
                    // Each node begun with composer.T() is matched by a composer.p(true). These
                    // two match the text column and the row, so playerControls is added to the
                    // outer padded column, which is matched after it.
                    composer.p(true);
                    composer.p(true);
                    W.o_2 controlsModifier = androidx.compose.foundation.layout.b_2.k(androidx.compose.foundation.layout.c_2.a, 0.0f, 6, 0.0f, 13);
                    // Controls get 64 and 80 here, against 72 and 96 in the other form.
                    RadioScreensKt.playerControls(playerUi, this.viewModel, controlsModifier, 64, 80, composer, 28032);
                    composer.p(true);
                }
                return h3.m_2.a;
            }
            default: {
                K.p_2 composer = (K.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    W.l_2 base = W.l_2.b;
                    float padding = 16;
                    W.o_2 paddedModifier = androidx.compose.foundation.layout.b_2.g(base, padding);
                    W.e_2 horizontalAlignment = W.b_2.v;
                    u.u_2 columnPolicy = u.s_2.a(u.j_2.d, horizontalAlignment, composer, 54);
                    int columnHash = composer.P;
                    l0_2 columnLocals = composer.m();
                    W.o_2 columnModifier = W.a_2.c(composer, paddedModifier);
                    v0.n_2 nodeFactory = v0.i_2.b;
                    composer.T();
                    if (composer.O) {
                        composer.l(nodeFactory);
                    } else {
                        composer.c0();
                    }
                    K.d_2.P(composer, columnPolicy, v0.i_2.e);
                    K.d_2.P(composer, columnLocals, v0.i_2.d);
                    v0.h_2 setHash = v0.i_2.f;
                    if (composer.O || !v3.j_2.a(composer.G(), Integer.valueOf(columnHash))) {
                        B.b0_2.p(columnHash, composer, columnHash, setHash);
                    }
                    K.d_2.P(composer, columnModifier, v0.i_2.c);
                    // size 96 is shared by the logo and the last size argument of playerControls.
                    float size = 96;
                    app.playlist2.Station station = this.station;
                    RadioScreensKt.stationLogo(station, size, composer, 56);
                    u.c_2.b(composer, androidx.compose.foundation.layout.c_2.b(base, 12));
                    String title = station != null ? station.name : null;
                    if (title == null) {
                        title = "Vyberte stanicu";
                    }
                    V0_2.b(title, null, 0L, android.support.v4.media.session.b_2.v(22), J0.j_2.o, 0L, 0L, 0, false, 2, 0, null, composer, 199680, 3072, 122838);
                    PlayerUi playerUi = this.uiState;
                    String statusMessage = RadioScreensKt.statusMessage(playerUi);
                    // Same status fallback as the compact form: statusMessage first, then
                    // group.label on a non-null messageKey.
                    if (statusMessage == null) {
                        String messageKey = playerUi.messageKey;
                        statusMessage = messageKey != null ? this.group.label(messageKey) : null;
                    }
                    composer.Q(783066213);
                    if (statusMessage != null) {
                        // Status text here always uses field s, whatever isError holds.
                        V0_2.b(statusMessage, null, ((H.s_2) composer.k(H.u_2.a)).s, android.support.v4.media.session.b_2.v(17), null, 0L, 0L, 0, false, 3, 0, null, composer, 3072, 3072, 122866);
                    }
                    composer.p(false);
                    // The spacer before the controls reuses padding 16.
                    u.c_2.b(composer, androidx.compose.foundation.layout.c_2.b(base, padding));
                    FillElement fillElement = androidx.compose.foundation.layout.c_2.a;
                    RadioScreensKt.playerControls(playerUi, this.viewModel, fillElement, 72, size, composer, 28032);
                    composer.p(true);
                }
                return h3.m_2.a;
            }
        }
    }
}

/*
 * Content callback with three variants picked by the constructor's int. Variant 0 emits a button
 * that runs payload as a no-argument action, and variant 1 emits a title built from an UpdateInfo
 * payload. Any other value emits the settings icon next to a new-version prompt built from a
 * String payload. Each branch casts payload without checking, so its type must match the variant.
 * In every branch, composer.L() replaces the content when the low two flag bits equal 2 and
 * composer.x() is true.
 */
package app.ui;

import H.V0_2;
import H.a1_2;
import H.b1_2;
import H.m0_2;

import K.S0;
import K.l0_2;

public final class UpdateBannerLambda implements u3.e_2 {
    public final int variant;
    public final Object payload;

    public UpdateBannerLambda(int i, Object obj) {
        this.variant = i;
        this.payload = obj;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                K.p_2 composer = (K.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    // The button content is the fixed ComposableLabels.actionButtonContent; only
                    // the click action comes from payload.
                    m0_2.f((u3.a_2) this.payload, null, false, null, null, null, ComposableLabels.actionButtonContent, composer, 805306368, 510);
                }
                return h3.m_2.a;
            case 1:
                K.p_2 composer2 = (K.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.x()) {
                    composer2.L();
                } else {
                    app.update.UpdateInfo updateInfo = (app.update.UpdateInfo) this.payload;
                    // A mandatory update shows the update-the-app text with no version. Otherwise
                    // the title is the new-version prefix plus versionName, for example "Nová
                    // verzia 2.1" for versionName "2.1".
                    V0_2.b(updateInfo.mandatory ? "Aktualizujte aplikáciu" : "Nová verzia ".concat(updateInfo.versionName), null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                }
                return h3.m_2.a;
            default:
                K.p_2 composer3 = (K.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.x()) {
                    composer3.L();
                } else {
                    W.l_2 companion = W.l_2.b;
                    // The value 10 is used twice: as the second padding argument and as the gap
                    // after the icon. Changing f moves both.
                    float f = 10;
                    W.o_2 modifierPadding = androidx.compose.foundation.layout.b_2.h(companion, 14, f);
                    W.f_2 vertical = W.b_2.t;
                    layout.N_2 measurePolicy = layout.M_2.a(u.j_2.a, vertical, composer3, 48);
                    int iCurrentCompoundKeyHash = composer3.P;
                    l0_2 compositionLocalMap = composer3.m();
                    W.o_2 modifierMaterialize = W.a_2.c(composer3, modifierPadding);
                    v0.j_2.i.getClass();
                    v0.n_2 constructor = v0.i_2.b;
                    composer3.T();
                    // As in the settings screen, O picks between creating the node and reusing it
                    // with c0() before its properties are set.
                    if (composer3.O) {
                        composer3.l(constructor);
                    } else {
                        composer3.c0();
                    }
                    K.d_2.P(composer3, measurePolicy, v0.i_2.e);
                    K.d_2.P(composer3, compositionLocalMap, v0.i_2.d);
                    v0.h_2 setCompoundKeyHash = v0.i_2.f;
                    if (composer3.O || !v3.j_2.a(composer3.G(), Integer.valueOf(iCurrentCompoundKeyHash))) {
                        B.b0_2.p(iCurrentCompoundKeyHash, composer3, iCurrentCompoundKeyHash, setCompoundKeyHash);
                    }
                    K.d_2.P(composer3, modifierMaterialize, v0.i_2.c);
                    i0.b_2 painter = G2.a_2.H(R.drawable.settings, composer3);
                    S0 colorSchemeLocal = H.u_2.a;
                    // The icon and the text both take field d of the same colour scheme object, so
                    // they always share one colour.
                    H.H_2.a(painter, null, null, ((H.s_2) composer3.k(colorSchemeLocal)).d, composer3, 48, 4);
                    u.c_2.b(composer3, androidx.compose.foundation.layout.c_2.k(companion, f));
                    // With payload "2.1" the text reads "Nová verzia 2.1 — ťuknite pre
                    // aktualizáciu".
                    V0_2.b(B.b0_2.l(new StringBuilder("Nová verzia "), (String) this.payload, " — ťuknite pre aktualizáciu"), null, ((H.s_2) composer3.k(colorSchemeLocal)).d, 0L, null, 0L, 0L, 0, false, 0, 0, ((a1_2) composer3.k(b1_2.a)).k, composer3, 0, 0, 65530);
                    composer3.p(true);
                }
                return h3.m_2.a;
        }
    }
}

/*
 * Three-argument callback whose variant, fixed at construction, picks its work. Variant 0 emits a
 * button label chosen from an update result held in payload. Any other variant places a tab
 * indicator under the tab position whose index comes from payload.
 */
package app.ui;

import B.S0;

import H.J0_2;
import H.K0_2;
import H.V0_2;

import java.util.List;

public final class ActionButtonLambda implements u3.f_2 {
    public final int variant;
    public final Object payload;

    public ActionButtonLambda(int i, Object obj) {
        this.variant = i;
        this.payload = obj;
    }

    @Override
    public final Object f(Object obj, Object obj2, Object obj3) {
        // Each branch casts payload to a different type, so the variant and the payload passed to
        // the constructor must match.
        switch (this.variant) {
            case 0:
                layout.O_2 buttonScope = (layout.O_2) obj;
                K.p_2 composer = (K.p_2) obj2;
                int iIntValue = ((Number) obj3).intValue();
                v3.j_2.e(buttonScope, "$this$Button");
                // The label is left out, and composer.L() called instead, only when bits 0x11 of
                // the flags equal 16 and composer.x() is true.
                if ((iIntValue & 0x11) == 16 && composer.x()) {
                    composer.L();
                } else {
                    // A Failed result shows the retry text; every other UpdateResult shows the
                    // download-and-install text.
                    V0_2.b((app.update.UpdateResult) this.payload instanceof app.update.Failed ? "Skúsiť znova" : "Stiahnuť a nainštalovať", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return h3.m_2.a;
            default:
                List list = (List) obj;
                K.p_2 composer2 = (K.p_2) obj2;
                ((Number) obj3).intValue();
                v3.j_2.e(list, "positions");
                // The computed index must fall inside the positions list, because the list.get
                // that follows throws otherwise.
                int iFindIndex = G2.a_2.s(((x.d_2) this.payload).j(), 0, i3.m_2.N(list));
                K0_2 indicator = K0_2.a;
                J0_2 tabPosition = (J0_2) list.get(iFindIndex);
                indicator.a(W.a_2.a(W.l_2.b, new S0(4, tabPosition)), 48, 4, 0L, null, composer2, 432);
                return h3.m_2.a;
        }
    }
}

/*
 * Content callback that emits a button whose click runs a PreferenceSaveAction built from the save
 * callback and three state holders. The button's enabled flag comes from buttonEnabled.
 */
package app.ui;

import H.m0_2;

public final class ActionCardLambda implements u3.e_2 {
    public final u3.f_2 onSave;
    public final boolean buttonEnabled;
    public final K.a0_2 enabledState;
    public final K.a0_2 checkedState;
    public final K.a0_2 urlState;

    public ActionCardLambda(u3.f_2 function3, boolean z, K.a0_2 mutableState, K.a0_2 mutableState2, K.a0_2 mutableState3) {
        this.onSave = function3;
        this.buttonEnabled = z;
        this.enabledState = mutableState;
        this.checkedState = mutableState2;
        this.urlState = mutableState3;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        K.p_2 composer = (K.p_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            composer.Q(-1950623420);
            u3.f_2 function3 = this.onSave;
            // Only onSave is compared. The state holders are not, so a kept action goes on using
            // the holders it was first built with.
            boolean zChanged = composer.f(function3);
            Object rememberedValue = composer.G();
            // K.l_2.a marks that nothing is stored yet, so the action is built on the first pass
            // and reused afterwards until onSave changes.
            if (zChanged || rememberedValue == K.l_2.a) {
                K.a0_2 mutableState = this.checkedState;
                K.a0_2 mutableState2 = this.enabledState;
                K.a0_2 mutableState3 = this.urlState;
                // Argument order matters: enabledState fills PreferenceSaveAction's autoplay slot
                // and checkedState its keepScreenOn slot. Swapping them swaps which setting each
                // value is saved as.
                rememberedValue = new PreferenceSaveAction(function3, mutableState2, mutableState, mutableState3);
                composer.Z(rememberedValue);
            }
            u3.a_2 function0 = (u3.a_2) rememberedValue;
            composer.p(false);
            S.a_2 composableLambda = ComposableLabels.saveButtonContent;
            m0_2.b(function0, null, this.buttonEnabled, null, null, null, null, composableLambda, composer, 805306368, 506);
        }
        return h3.m_2.a;
    }
}

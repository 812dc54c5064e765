/*
 * Content callback that builds the settings screen inside a single layout node. The node holds two
 * toggle rows, a URL field with its warning and reset button, the version text, an optional update
 * status line, a check-for-updates button and a tip. Each toggle and the URL field write back
 * through a StateSetterCallback, and the reset button through a StateResetAction. Each of these
 * callbacks is created once and then kept by the composer. The captured UpdateState drives the
 * status text and the button's enabled flag, and urlValid drives the field's error flag.
 */
package app.ui;

import H.V0_2;
import H.a1_2;
import H.b1_2;
import H.m0_2;

import K.S0;
import K.l0_2;

import androidx.compose.foundation.layout.FillElement;

public final class SettingsScreenLambda implements u3.e_2 {
    public final boolean urlValid;
    public final app.update.UpdateState updateState;
    public final u3.a_2 onCheckUpdates;
    public final K.a0_2 playLastOnStartState;
    public final K.a0_2 keepScreenOnState;
    public final K.a0_2 urlState;

    public SettingsScreenLambda(boolean z, app.update.UpdateState updateState, u3.a_2 function0, K.a0_2 mutableState, K.a0_2 mutableState2, K.a0_2 mutableState3) {
        this.urlValid = z;
        this.updateState = updateState;
        this.onCheckUpdates = function0;
        this.playLastOnStartState = mutableState;
        this.keepScreenOnState = mutableState2;
        this.urlState = mutableState3;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        K.p_2 composer = (K.p_2) obj;
        // When the low two flag bits equal 2 and composer.x() is true, composer.L() is called and
        // nothing is emitted.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            W.l_2 companion = W.l_2.b;
            W.o_2 modifierScroll = a.a_2.J(companion, a.a_2.C(composer));
            u.u_2 measurePolicy = u.s_2.a(u.j_2.c, W.b_2.u, composer, 0);
            int iCurrentCompoundKeyHash = composer.P;
            l0_2 compositionLocalMap = composer.m();
            W.o_2 modifierMaterialize = W.a_2.c(composer, modifierScroll);
            v0.j_2.i.getClass();
            v0.n_2 constructor = v0.i_2.b;
            composer.T();
            // composer.O picks between creating the node with constructor and calling c0() to
            // reuse it. After that, the measure policy, local map, key and modifier are set in
            // that order.
            if (composer.O) {
                composer.l(constructor);
            } else {
                composer.c0();
            }
            K.d_2.P(composer, measurePolicy, v0.i_2.e);
            K.d_2.P(composer, compositionLocalMap, v0.i_2.d);
            v0.h_2 setCompoundKeyHash = v0.i_2.f;
            // The key is written only when O is true or the stored value differs from the current
            // hash, so an unchanged key is not rewritten.
            if (composer.O || !v3.j_2.a(composer.G(), Integer.valueOf(iCurrentCompoundKeyHash))) {
                B.b0_2.p(iCurrentCompoundKeyHash, composer, iCurrentCompoundKeyHash, setCompoundKeyHash);
            }
            K.d_2.P(composer, modifierMaterialize, v0.i_2.c);
            K.a0_2 mutableState = this.playLastOnStartState;
            boolean zBooleanValue = ((Boolean) mutableState.getValue()).booleanValue();
            composer.Q(-1219439533);
            Object objRememberedValue = composer.G();
            K.U_2 empty = K.l_2.a;
            // A callback is built only when composer.G() returns the empty marker. Later passes
            // reuse the stored instance, so row and field callbacks keep their identity across
            // passes.
            if (objRememberedValue == empty) {
                // Variant 0 stores the Boolean it receives into the play-last-on-start state.
                objRememberedValue = new StateSetterCallback(mutableState, 0);
                composer.Z(objRememberedValue);
            }
            u3.c_2 function1 = (u3.c_2) objRememberedValue;
            composer.p(false);
            String str = "Pri otvorení appky prehrať posledné rádio";
            settings.AppSettings.settingRow(str, zBooleanValue, function1, composer, 390);
            K.a0_2 mutableState2 = this.keepScreenOnState;
            boolean zBooleanValue2 = ((Boolean) mutableState2.getValue()).booleanValue();
            composer.Q(-1219436623);
            Object objRememberedValue2 = composer.G();
            if (objRememberedValue2 == empty) {
                objRememberedValue2 = new StateSetterCallback(mutableState2, 1);
                composer.Z(objRememberedValue2);
            }
            u3.c_2 function12 = (u3.c_2) objRememberedValue2;
            composer.p(false);
            String str2 = "Nevypínať obrazovku (držiak v aute)";
            settings.AppSettings.settingRow(str2, zBooleanValue2, function12, composer, 390);
            u.c_2.b(composer, androidx.compose.foundation.layout.c_2.b(companion, 12));
            K.a0_2 mutableState3 = this.urlState;
            String str3 = (String) mutableState3.getValue();
            boolean urlValid = this.urlValid;
            // The error flag is the inverse of urlValid, so an invalid URL both marks the field
            // and makes UrlWarningLambda show its text.
            boolean z = !urlValid;
            FillElement fillElement = androidx.compose.foundation.layout.c_2.a;
            composer.Q(-1219431282);
            Object objRememberedValue3 = composer.G();
            if (objRememberedValue3 == empty) {
                // Variant 2 takes a non-null String, so typing into the field replaces the URL
                // state directly.
                objRememberedValue3 = new StateSetterCallback(mutableState3, 2);
                composer.Z(objRememberedValue3);
            }
            u3.c_2 function13 = (u3.c_2) objRememberedValue3;
            composer.p(false);
            H.W_2.a(str3, function13, fillElement, false, null, ComposableLabels.urlFieldLabel, S.f_2.b(616335041, new UrlWarningLambda(urlValid), composer), z, null, null, null, true, 0, 0, null, null, composer, 1573296);
            composer.Q(-1219419836);
            Object objRememberedValue4 = composer.G();
            if (objRememberedValue4 == empty) {
                // Variant 0 puts DEFAULT_PLAYLIST_URL back into the URL state.
                objRememberedValue4 = new StateResetAction(mutableState3, 0);
                composer.Z(objRememberedValue4);
            }
            u3.a_2 function02 = (u3.a_2) objRememberedValue4;
            composer.p(false);
            m0_2.f(function02, null, false, null, null, null, ComposableLabels.resetUrlButtonContent, composer, 805306374, 510);
            m0_2.d(androidx.compose.foundation.layout.b_2.i(companion, 0.0f, 8, 1), 0.0f, 0L, composer, 6, 6);
            S0 typographyLocal = b1_2.a;
            V0_2.b("Verzia 1.0.0 (1)", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, ((a1_2) composer.k(typographyLocal)).k, composer, 0, 0, 65534);
            app.update.UpdateState updateState = this.updateState;
            // Precedence is checking, then info, then lastCheckFailed. For example, checking=true
            // with info set still shows the checking text. With none of the three set, the value
            // is null and the status line is skipped.
            String str4 = updateState.checking ? "Overujem…" : updateState.info != null ? "Dostupná verzia ".concat(updateState.info.versionName) : updateState.lastCheckFailed ? "Server s aktualizáciami je nedostupný" : null;
            composer.Q(-1219400554);
            if (str4 != null) {
                V0_2.b(str4, null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, ((a1_2) composer.k(typographyLocal)).l, composer, 0, 0, 65534);
            }
            composer.p(false);
            // The button is disabled while checking is true, so another check cannot start from
            // here until that flag clears.
            boolean z2 = !updateState.checking;
            S.a_2 composableLambda = ComposableLabels.checkUpdatesButtonContent;
            m0_2.f(this.onCheckUpdates, null, z2, null, null, null, composableLambda, composer, 805306368, 506);
            E0.J_2 textStyle = ((a1_2) composer.k(typographyLocal)).l;
            V0_2.b("Tip: dlhým podržaním stanice ju pridáte do obľúbených. V Android Aute zapnite „Spúšťať médiá automaticky“ — po pripojení začne hrať posledné rádio.", null, ((H.s_2) composer.k(H.u_2.a)).s, 0L, null, 0L, 0L, 0, false, 0, 0, textStyle, composer, 6, 0, 65530);
            composer.p(true);
        }
        return h3.m_2.a;
    }
}

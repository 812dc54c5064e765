/*
 * Content callback that emits one setting row from its captured label, checked flag and change
 * callback. It ignores the incoming flags, passes K.d_2.S(391) as the last argument, and does not
 * store the constructor's trailing int.
 */
package app.ui;

public final class SettingRowLambda implements u3.e_2 {
    public final String label;
    public final boolean checked;
    public final u3.c_2 onCheckedChange;

    public SettingRowLambda(String str, boolean z, u3.c_2 function1, int i) {
        this.label = str;
        this.checked = z;
        this.onCheckedChange = function1;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        K.p_2 composer = (K.p_2) obj;
        ((Number) obj2).intValue();
        int iKeyHash = K.d_2.S(391);
        String str = this.label;
        boolean z = this.checked;
        settings.AppSettings.settingRow(str, z, this.onCheckedChange, composer, iKeyHash);
        return h3.m_2.a;
    }
}

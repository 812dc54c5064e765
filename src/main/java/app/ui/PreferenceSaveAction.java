package app.ui;

/**
 * Reads all three states at click time, so the save receives current values rather than those
 * captured when the action was built.
 */
public final class PreferenceSaveAction implements u3.a_2 {
    public final u3.f_2 onSave;
    public final K.a0_2 enabledState;
    public final K.a0_2 checkedState;
    public final K.a0_2 urlState;

    public PreferenceSaveAction(u3.f_2 save, K.a0_2 enabled, K.a0_2 checked, K.a0_2 url) {
        this.onSave = save;
        this.enabledState = enabled;
        this.checkedState = checked;
        this.urlState = url;
    }

    @Override
    public final Object b() {
        boolean zBooleanValue = ((Boolean) this.enabledState.getValue()).booleanValue();
        boolean zBooleanValue2 = ((Boolean) this.checkedState.getValue()).booleanValue();
        String str = (String) this.urlState.getValue();
        this.onSave.f(Boolean.valueOf(zBooleanValue), Boolean.valueOf(zBooleanValue2), str);
        return h3.m_2.a;
    }
}

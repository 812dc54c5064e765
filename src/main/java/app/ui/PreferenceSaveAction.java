package app.ui;

/**
 * Reads all three states at click time, so the save receives current values rather than those
 * captured when the action was built.
 */
public final class PreferenceSaveAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function3 onSave;
    public final androidx.compose.runtime.MutableState enabledState;
    public final androidx.compose.runtime.MutableState checkedState;
    public final androidx.compose.runtime.MutableState urlState;

    public PreferenceSaveAction(kotlin.jvm.functions.Function3 save, androidx.compose.runtime.MutableState enabled, androidx.compose.runtime.MutableState checked, androidx.compose.runtime.MutableState url) {
        this.onSave = save;
        this.enabledState = enabled;
        this.checkedState = checked;
        this.urlState = url;
    }

    @Override
    public final Object invoke() {
        boolean zBooleanValue = ((Boolean) this.enabledState.getValue()).booleanValue();
        boolean zBooleanValue2 = ((Boolean) this.checkedState.getValue()).booleanValue();
        String str = (String) this.urlState.getValue();
        this.onSave.invoke(Boolean.valueOf(zBooleanValue), Boolean.valueOf(zBooleanValue2), str);
        return kotlin.Unit.INSTANCE;
    }
}

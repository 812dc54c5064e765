/*
 * No-argument action that reads the three state holders when invoked. It passes autoplay,
 * keep-screen-on and URL, in that order, to the save callback.
 */
package app.ui;

public final class PreferenceSaveAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function3 onSave;
    public final androidx.compose.runtime.MutableState autoplayState;
    public final androidx.compose.runtime.MutableState keepScreenOnState;
    public final androidx.compose.runtime.MutableState urlState;

    public PreferenceSaveAction(kotlin.jvm.functions.Function3 save, androidx.compose.runtime.MutableState autoplay, androidx.compose.runtime.MutableState keepScreenOn, androidx.compose.runtime.MutableState url) {
        this.onSave = save;
        this.autoplayState = autoplay;
        this.keepScreenOnState = keepScreenOn;
        this.urlState = url;
    }

    @Override
    public final Object invoke() {
        // Values are read on each call rather than at construction, so the latest edits are saved.
        // A null in either Boolean state throws on unboxing before onSave runs.
        boolean autoplay = ((Boolean) this.autoplayState.getValue()).booleanValue();
        boolean keepScreenOn = ((Boolean) this.keepScreenOnState.getValue()).booleanValue();
        String url = (String) this.urlState.getValue();
        this.onSave.invoke(Boolean.valueOf(autoplay), Boolean.valueOf(keepScreenOn), url);
        return kotlin.Unit.INSTANCE;
    }
}

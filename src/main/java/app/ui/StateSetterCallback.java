/*
 * One-argument callback that writes its argument into the held state. Variants 0 and 1 take a
 * Boolean, and any other variant takes a non-null String.
 */
package app.ui;

public final class StateSetterCallback implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final androidx.compose.runtime.MutableState state;

    public StateSetterCallback(androidx.compose.runtime.MutableState mutableState, int i) {
        this.variant = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                Boolean checked = (Boolean) obj;
                // Variants 0 and 1 behave the same. The booleanValue call makes a null argument
                // throw before the state changes.
                checked.booleanValue();
                this.state.setValue(checked);
                return kotlin.Unit.INSTANCE;
            case 1:
                Boolean checked2 = (Boolean) obj;
                checked2.booleanValue();
                this.state.setValue(checked2);
                return kotlin.Unit.INSTANCE;
            default:
                String str = (String) obj;
                // A null string fails this check, so the state keeps its previous value.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                this.state.setValue(str);
                return kotlin.Unit.INSTANCE;
        }
    }
}

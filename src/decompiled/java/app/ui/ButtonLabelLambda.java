/*
 * One Function3 class serves eight fixed button labels and picks the label from the index given at
 * construction. invoke casts its three arguments to a layout.O_2 scope, the composer and an int of
 * change flags, and checks the scope for null. It then either calls only composer.L() or draws one
 * fixed Slovak text through V0_2.b with otherwise identical arguments. ComposableLabels wraps all
 * eight shared instances so that callers reuse them instead of constructing new ones.
 */
package app.ui;

import H.V0_2;

public final class ButtonLabelLambda implements u3.Function3 {
    public static final ButtonLabelLambda SAVE = new ButtonLabelLambda(0);
    public static final ButtonLabelLambda LATER = new ButtonLabelLambda(1);
    public static final ButtonLabelLambda CANCEL = new ButtonLabelLambda(2);
    public static final ButtonLabelLambda DEFAULT_ADDRESS = new ButtonLabelLambda(3);
    public static final ButtonLabelLambda CHECK_UPDATES = new ButtonLabelLambda(4);
    public static final ButtonLabelLambda INSTALL = new ButtonLabelLambda(5);
    public static final ButtonLabelLambda ALLOW_INSTALL = new ButtonLabelLambda(6);
    public static final ButtonLabelLambda DOWNLOADING = new ButtonLabelLambda(7);
    /**
     * Selects the branch in invoke. Values 0 to 6 match the named constants. Every other value,
     * including 7 (DOWNLOADING), falls to the default branch, so an unexpected index shows the
     * downloading text and throws no error.
     */
    public final int index;

    public ButtonLabelLambda(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object scopeValue, Object composerValue, Object changedValue) {
        switch (index) {
            case 0: {
                layout.O_2 scope = (layout.O_2) scopeValue;
                K.p_2 composer = (K.p_2) composerValue;
                int changed = ((Number) changedValue).intValue();
                // The name passed to the null check is "$this$Button" for cases 0, 5, 6 and
                // default, and "$this$TextButton" for cases 1 to 4. It only changes the exception
                // message when the scope is null.
                v3.Intrinsics.checkNotNullParameter(scope, "$this$Button");
                // The mask 0x11 keeps bits 0 and 4, and drawing is skipped only when exactly bit 4
                // of these is set and composer.x() returns true. For example, changed 16 with x()
                // true skips, while 17, 0 or 1 always draws.
                if ((changed & 0x11) == 16 && composer.x()) {
                    composer.L();
                } else {
                    // Only the first argument, the text, differs between branches. The trailing 6,
                    // 0 and 131070 are the same in all eight, so a new label must keep them to
                    // behave like the others.
                    V0_2.b("Ulo\u017ei\u0165", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return h3.Unit.INSTANCE;
            }
            case 1: {
                layout.O_2 scope = (layout.O_2) scopeValue;
                K.p_2 composer = (K.p_2) composerValue;
                int changed = ((Number) changedValue).intValue();
                v3.Intrinsics.checkNotNullParameter(scope, "$this$TextButton");
                if ((changed & 0x11) == 16 && composer.x()) {
                    composer.L();
                } else {
                    V0_2.b("Nesk\u00f4r", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return h3.Unit.INSTANCE;
            }
            case 2: {
                layout.O_2 scope = (layout.O_2) scopeValue;
                K.p_2 composer = (K.p_2) composerValue;
                int changed = ((Number) changedValue).intValue();
                v3.Intrinsics.checkNotNullParameter(scope, "$this$TextButton");
                if ((changed & 0x11) == 16 && composer.x()) {
                    composer.L();
                } else {
                    V0_2.b("Zru\u0161i\u0165", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return h3.Unit.INSTANCE;
            }
            case 3: {
                layout.O_2 scope = (layout.O_2) scopeValue;
                K.p_2 composer = (K.p_2) composerValue;
                int changed = ((Number) changedValue).intValue();
                v3.Intrinsics.checkNotNullParameter(scope, "$this$TextButton");
                if ((changed & 0x11) == 16 && composer.x()) {
                    composer.L();
                } else {
                    V0_2.b("Predvolen\u00e1 adresa", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return h3.Unit.INSTANCE;
            }
            case 4: {
                layout.O_2 scope = (layout.O_2) scopeValue;
                K.p_2 composer = (K.p_2) composerValue;
                int changed = ((Number) changedValue).intValue();
                v3.Intrinsics.checkNotNullParameter(scope, "$this$TextButton");
                if ((changed & 0x11) == 16 && composer.x()) {
                    composer.L();
                } else {
                    V0_2.b("Skontrolova\u0165 aktualiz\u00e1cie", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return h3.Unit.INSTANCE;
            }
            case 5: {
                layout.O_2 scope = (layout.O_2) scopeValue;
                K.p_2 composer = (K.p_2) composerValue;
                int changed = ((Number) changedValue).intValue();
                v3.Intrinsics.checkNotNullParameter(scope, "$this$Button");
                if ((changed & 0x11) == 16 && composer.x()) {
                    composer.L();
                } else {
                    V0_2.b("In\u0161talova\u0165", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return h3.Unit.INSTANCE;
            }
            case 6: {
                layout.O_2 scope = (layout.O_2) scopeValue;
                K.p_2 composer = (K.p_2) composerValue;
                int changed = ((Number) changedValue).intValue();
                v3.Intrinsics.checkNotNullParameter(scope, "$this$Button");
                if ((changed & 0x11) == 16 && composer.x()) {
                    composer.L();
                } else {
                    V0_2.b("Povoli\u0165 in\u0161tal\u00e1ciu", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return h3.Unit.INSTANCE;
            }
            // The default branch serves index 7 and any out-of-range index. It checks the scope
            // under the "$this$Button" name, like cases 0, 5 and 6.
            default: {
                layout.O_2 scope = (layout.O_2) scopeValue;
                K.p_2 composer = (K.p_2) composerValue;
                int changed = ((Number) changedValue).intValue();
                v3.Intrinsics.checkNotNullParameter(scope, "$this$Button");
                if ((changed & 0x11) == 16 && composer.x()) {
                    composer.L();
                } else {
                    V0_2.b("S\u0165ahujem\u2026", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return h3.Unit.INSTANCE;
            }
        }
    }
}

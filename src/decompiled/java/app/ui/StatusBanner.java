/*
 * Draws the secondary button of the update banner. For an optional update it shows a text button
 * with laterLabel that runs the supplied action. For a mandatory update it draws nothing.
 */
package app.ui;

import app.update.UpdateInfo;

import functions.Function0;
import functions.SuspendFunction2;

import kotlin.Unit;

import material.ButtonKt;

import runtime.Composer;
import runtime.internal.ComposableLambda;

public final class StatusBanner implements SuspendFunction2 {
    public final UpdateInfo updateInfo;
    public final Function0 content;

    public StatusBanner(UpdateInfo updateInfo, Function0 function0) {
        this.updateInfo = updateInfo;
        this.content = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The usual skip check comes first, so a skipped recomposition keeps whatever was drawn
        // before.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else if (!this.updateInfo.mandatory) {
            ComposableLambda laterLabel = ComposableSingletons$PlayerActivityKt.laterLabel;
            ButtonKt.textButton(this.content, null, false, null, null, null, laterLabel, composer, 805306368, 510);
        }
        return Unit.INSTANCE;
    }
}

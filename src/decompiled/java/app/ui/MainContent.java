/*
 * Holds two composable bodies for the main activity, picked by kind. Kind 0 draws the main screen
 * from the player model. Any other kind first wires an effect keyed on the keepScreenOn setting
 * and then wraps a kind-0 MainContent in the app theme, so the themed body always contains the
 * plain screen.
 */
package app.ui;

import functions.SuspendFunction2;

import kotlin.Unit;

import runtime.ComposablesKt;
import runtime.Composer;
import runtime.Composers;
import runtime.MutableState;
import runtime.internal.ComposableLambdaKt;

import sk.pelverio.radiohub.ui.MainActivity;

public final class MainContent implements SuspendFunction2 {
    public final int kind;
    public final MainActivity activity;

    public MainContent(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    private static Unit screenContent(MainActivity mainActivity, Composer composer, int i) {
        // When the low two flag bits equal 2 (for example 6, since 6 & 3 = 2) and the composer
        // allows skipping, the previous output is reused. Otherwise the screen is emitted again.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            RadioScreensKt.mainScreen(mainActivity.getPlayerModel(), composer, 0);
        }
        return Unit.INSTANCE;
    }

    private static Unit themedContent(MainActivity mainActivity, Composer composer, int i) {
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MutableState mutableStateCollectState = ComposablesKt.collectState(mainActivity.getPlayerModel().uiState, composer);
            Boolean valueOf = ((SettingsUi) mutableStateCollectState.getValue()).keepScreenOn;
            composer.startReplaceableGroup(273512024);
            // The effect object is rebuilt only when the collected state or the activity has
            // changed, or when nothing has been remembered yet. Otherwise the stored instance is
            // reused.
            boolean changed = composer.changedOther(mutableStateCollectState) | composer.changed(mainActivity);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == Composers.Empty) {
                rememberedValue = new KeepScreenOnEffect(mainActivity, mutableStateCollectState, null);
                composer.updateRememberedValue(rememberedValue);
            }
            SuspendFunction2 effect = (SuspendFunction2) rememberedValue;
            composer.endGroup(false);
            // keepScreenOn is passed as the effect's key alongside the remembered
            // KeepScreenOnEffect.
            ComposablesKt.LaunchedEffect(composer, valueOf, effect);
            AppTheme.ThemedContent(ComposableLambdaKt.composableLambda(129725160, new MainContent(mainActivity, 0), composer), composer, 6);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return screenContent(this.activity, (Composer) obj, ((Number) obj2).intValue());
            default:
                return themedContent(this.activity, (Composer) obj, ((Number) obj2).intValue());
        }
    }
}

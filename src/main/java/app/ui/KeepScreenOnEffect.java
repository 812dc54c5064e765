/*
 * A coroutine body that copies the keepScreenOn setting onto the activity window. It adds
 * FLAG_KEEP_SCREEN_ON when the setting is true and clears it when false. create copies the
 * activity and state into a new instance bound to the given continuation, and invoke runs that
 * copy straight through, because the body has no suspension point.
 */
package app.ui;

import android.app.Activity;
import android.view.WindowManager;

import androidx.compose.runtime.State;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import sk.pelverio.radiohub.ui.MainActivity;

public final class KeepScreenOnEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final State uiState;

    public KeepScreenOnEffect(MainActivity mainActivity, State mutableState, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.uiState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs a fresh copy made by create, so the instance the caller holds is never
        // run itself.
        KeepScreenOnEffect effect = (KeepScreenOnEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new KeepScreenOnEffect(this.activity, this.uiState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in is rethrown here before any window flag is touched.
        ResultKt.throwOnFailure(obj);
        // The state is read when the body runs, not when the effect was built, so the window
        // follows the latest setting.
        boolean keepScreenOn = ((SettingsUi) this.uiState.getValue()).keepScreenOn;
        Activity activity = this.activity;
        if (keepScreenOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        return Unit.INSTANCE;
    }
}

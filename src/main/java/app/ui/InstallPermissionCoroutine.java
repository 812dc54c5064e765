/*
 * Coroutine body that asks the package manager whether the app may request package installs and
 * writes the answer into the captured state holder. create copies the context and the state into a
 * fresh instance bound to the new continuation. invoke runs that instance's body at once, without
 * suspending, and returns Unit.
 */
package app.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class InstallPermissionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final MutableState canInstallState;

    public InstallPermissionCoroutine(Context context, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.canInstallState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InstallPermissionCoroutine(this.context, this.canInstallState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The returned continuation is cast back, so create must keep returning this same class.
        InstallPermissionCoroutine installPermissionCoroutine = (InstallPermissionCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        installPermissionCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure carried by the resume value is rethrown before any state is touched.
        ResultKt.throwOnFailure(obj);
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // The Boolean answer replaces whatever the state held, so each run overwrites the previous
        // answer rather than combining with it.
        this.canInstallState.setValue(Boolean.valueOf(context.getPackageManager().canRequestPackageInstalls()));
        return Unit.INSTANCE;
    }
}

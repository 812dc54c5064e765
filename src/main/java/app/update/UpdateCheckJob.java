package app.update;

import android.content.Context;
import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

// Downloads the update described by $info and publishes the outcome to UpdateManager.state.
public final class UpdateCheckJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final UpdateInfo $info;

    public UpdateCheckJob(Context context, UpdateInfo updateInfo, Continuation completion) {
        super(2, completion);
        this.$context = context;
        this.$info = updateInfo;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invocation builds a fresh instance bound to the given completion, so one job object
        // can be launched repeatedly.
        UpdateCheckJob updateCheckJob = (UpdateCheckJob) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        updateCheckJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new UpdateCheckJob(this.$context, this.$info, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object value;
        Object value2;
        ResultKt.throwOnFailure(result);
        // Compare-and-set retry loop, so concurrent writers to UpdateManager.state are not
        // overwritten. Mask 29 replaces only the download result and keeps the other fields.
        do {
            value2 = UpdateManager.state.getValue();
        } while (!UpdateManager.state.compareAndSet((UpdateState) value2, UpdateState.copy$default((UpdateState) value2, null, new Downloading(null), false, false, 29)));
        UpdateResult updateResult;
        try {
            Context context = this.$context;
            Intrinsics.checkNotNull(context);
            updateResult = UpdateManager.downloadUpdate(context, this.$info);
        } catch (Exception e) {
            Log.w("UpdateManager", "Sťahovanie aktualizácie zlyhalo", e);
            updateResult = new Failed("Aktualizáciu sa nepodarilo stiahnuť. Skontrolujte pripojenie a skúste znova.");
        }
        // The result is published with the same retry loop and mask as the first update.
        do {
            value = UpdateManager.state.getValue();
        } while (!UpdateManager.state.compareAndSet((UpdateState) value, UpdateState.copy$default((UpdateState) value, null, updateResult, false, false, 29)));
        return Unit.INSTANCE;
    }
}

package app.update;

import C3.Scope;

import F3.MutableState;

import H3.CoroutineScopeHolder;

import android.content.Context;
import android.util.Log;

import h3.UnitValue;

import l3.Completion;

import n3.SuspendBlock;

import u3.SuspendFunction2;

import v3.Checks;

import x3.ResultHolder;

// Downloads the update described by $info and publishes the outcome to UpdateManager.state.
public final class UpdateCheckJob extends SuspendBlock implements SuspendFunction2 {
    public final Context $context;
    public final UpdateInfo $info;

    public UpdateCheckJob(Context context, UpdateInfo updateInfo, Completion completion) {
        super(2, completion);
        this.$context = context;
        this.$info = updateInfo;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invocation builds a fresh instance bound to the given completion, so one job object
        // can be launched repeatedly.
        UpdateCheckJob updateCheckJob = (UpdateCheckJob) newInstance((Scope) scope, (Completion) completion);
        UnitValue unit = UnitValue.VALUE;
        updateCheckJob.runBody(unit);
        return unit;
    }

    @Override
    public final Completion newInstance(Object scope, Completion completion) {
        return new UpdateCheckJob(this.$context, this.$info, completion);
    }

    @Override
    public final Object runBody(Object result) {
        Object value;
        Object value2;
        ResultHolder.check(result);
        MutableState mutableState2 = UpdateManager.state;
        // Compare-and-set retry loop, so concurrent writers to UpdateManager.state are not
        // overwritten. Mask 29 replaces only the download result and forces postponed to true.
        do {
            value2 = mutableState2.getValue();
        } while (!mutableState2.compareAndSet(value2, UpdateState.copy$default((UpdateState) value2, null, new Progress(null), false, false, 29)));
        UpdateResult updateResult;
        try {
            CoroutineScopeHolder scope = UpdateManager.scope;
            Context context = this.$context;
            Checks.requireNotNull(context);
            updateResult = UpdateManager.downloadUpdate(context, this.$info);
        } catch (Exception e) {
            Log.w("UpdateManager", "Sťahovanie aktualizácie zlyhalo", e);
            updateResult = new Failed("Aktualizáciu sa nepodarilo stiahnuť. Skontrolujte pripojenie a skúste znova.");
        }
        MutableState mutableState3 = UpdateManager.state;
        // The result is published with the same retry loop and mask as the first update.
        do {
            value = mutableState3.getValue();
        } while (!mutableState3.compareAndSet(value, UpdateState.copy$default((UpdateState) value, null, updateResult, false, false, 29)));
        return UnitValue.VALUE;
    }
}

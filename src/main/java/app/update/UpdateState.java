package app.update;

import util.ObjectUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable snapshot published through UpdateManager.state; change it only through copy$default
 * inside compare-and-set loops.
 */
public final class UpdateState {
    public final UpdateInfo info;
    public final UpdateResult download;
    public final boolean postponed;
    public final boolean checking;
    public final boolean lastCheckFailed;

    public UpdateState(UpdateInfo info, UpdateResult download, boolean postponed, boolean checking, boolean lastCheckFailed) {
        Intrinsics.checkNotNullParameter(download, "download");
        this.info = info;
        this.download = download;
        this.postponed = postponed;
        this.checking = checking;
        this.lastCheckFailed = lastCheckFailed;
    }

    // Each set bit in mask keeps the current value of that field; postponed becomes true when its bit is clear.
    public static UpdateState copy$default(UpdateState updateState, UpdateInfo updateInfo, UpdateResult updateResult, boolean checking, boolean lastCheckFailed, int mask) {
        if ((mask & 1) != 0) {
            updateInfo = updateState.info;
        }
        if ((mask & 2) != 0) {
            updateResult = updateState.download;
        }
        boolean postponed = (mask & 4) != 0 ? updateState.postponed : true;
        if ((mask & 8) != 0) {
            checking = updateState.checking;
        }
        if ((mask & 16) != 0) {
            lastCheckFailed = updateState.lastCheckFailed;
        }
        updateState.getClass();
        // download stays non-null after the copy; a null result with bit 2 clear throws here.
        Intrinsics.checkNotNullParameter(updateResult, "download");
        return new UpdateState(updateInfo, updateResult, postponed, checking, lastCheckFailed);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateState)) {
            return false;
        }
        UpdateState updateState = (UpdateState) other;
        UpdateInfo updateInfo = updateState.info;
        // All five fields are compared, so a state change is detected even when only a flag flips.
        if (!Intrinsics.areEqual(this.info, updateInfo) || !Intrinsics.areEqual(this.download, updateState.download) || this.postponed != updateState.postponed || this.checking != updateState.checking || this.lastCheckFailed != updateState.lastCheckFailed) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        UpdateInfo info = this.info;
        int hashCode = (info == null ? 0 : info.hashCode()) * 31;
        // Hash order follows the field order; keep it consistent with equals.
        return Boolean.hashCode(this.lastCheckFailed) + ObjectUtils.combineBoolean(ObjectUtils.combineBoolean((this.download.hashCode() + hashCode) * 31, 31, this.postponed), 31, this.checking);
    }

    @Override
    public final String toString() {
        return "UpdateState(info=" + this.info + ", download=" + this.download + ", postponed=" + this.postponed + ", checking=" + this.checking
                + ", lastCheckFailed=" + this.lastCheckFailed + ")";
    }
}

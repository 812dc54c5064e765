/*
 * Value pairing a group id with a station id; PlayerEventListener builds it from an
 * s:group:station media id. equals and hashCode cover both ids, so two refs match only when both
 * ids are equal.
 */
package app.playback;

import kotlin.jvm.internal.Intrinsics;

/** Identifies a station by its group id and its station id. */
public final class StationRef {
    public final String groupId;
    public final String stationId;

    /**
     * Both ids must be non-null; a null argument throws at construction.
     */
    public StationRef(String groupId, String stationId) {
        Intrinsics.checkNotNullParameter(groupId, "groupId");
        Intrinsics.checkNotNullParameter(stationId, "stationId");
        this.groupId = groupId;
        this.stationId = stationId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StationRef)) {
            return false;
        }
        StationRef that = (StationRef) other;
        if (!Intrinsics.areEqual(this.groupId, that.groupId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stationId, that.stationId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return groupId.hashCode() * 31 + stationId.hashCode();
    }

    @Override
    public final String toString() {
        return "StationRef(groupId=" + groupId + ", stationId=" + stationId + ")";
    }
}

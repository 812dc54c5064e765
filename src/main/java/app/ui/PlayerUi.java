/*
 * An immutable snapshot of the player for the UI: the current group, station and song, plus four
 * status flags. equals and hashCode cover all seven fields, so snapshots with identical values
 * compare equal and hash alike.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import util.ObjectUtils;

public final class PlayerUi {
    public final String groupId;
    /**
     * Nullable. The station tabs treat a null stationId as having no active station, even when the
     * group matches.
     */
    public final String stationId;
    public final String song;
    public final boolean isPlaying;
    public final boolean isBuffering;
    public final boolean hasError;
    public final boolean connected;

    public PlayerUi(String str, String str2, String str3, boolean z, boolean z2, boolean z3, boolean z4) {
        this.groupId = str;
        this.stationId = str2;
        this.song = str3;
        this.isPlaying = z;
        this.isBuffering = z2;
        this.hasError = z3;
        this.connected = z4;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerUi)) {
            return false;
        }
        PlayerUi playerUi = (PlayerUi) other;
        // Strings are compared in a null-safe way, so two snapshots whose song is null in both are
        // still equal on that field.
        return Intrinsics.areEqual(this.groupId, playerUi.groupId) && Intrinsics.areEqual(this.stationId, playerUi.stationId) && Intrinsics.areEqual(this.song, playerUi.song) && this.isPlaying == playerUi.isPlaying && this.isBuffering == playerUi.isBuffering && this.hasError == playerUi.hasError && this.connected == playerUi.connected;
    }

    @Override
    public final int hashCode() {
        String str = this.groupId;
        // Each string contributes its hash, or 0 when null, and the running total is multiplied by
        // 31 before the next field is added. For example, with all three strings null the string
        // part is 0 before the flags are combined in.
        int iMixInt = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.stationId;
        int iMixInt2 = (iMixInt + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.song;
        return Boolean.hashCode(this.connected) + ObjectUtils.combineBoolean(ObjectUtils.combineBoolean(ObjectUtils.combineBoolean((iMixInt2 + (str3 != null ? str3.hashCode() : 0)) * 31, 31, this.isPlaying), 31, this.isBuffering), 31, this.hasError);
    }

    @Override
    public final String toString() {
        // Lists all seven fields in declaration order. Null strings print as "null".
        return "PlayerUi(groupId=" + this.groupId + ", stationId=" + this.stationId + ", song=" + this.song + ", isPlaying=" + this.isPlaying + ", isBuffering=" + this.isBuffering + ", hasError=" + this.hasError + ", connected=" + this.connected + ")";
    }
}

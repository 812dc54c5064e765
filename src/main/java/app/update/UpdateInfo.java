package app.update;

import util.ObjectUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Update metadata produced by UpdateManager.parseUpdateInfo; only changelog is required to be
 * non-null.
 */
public final class UpdateInfo {
    public final int versionCode;
    public final String versionName;
    public final String downloadUrl;
    /**
     * Kept trimmed and lower-case so it can be compared directly with the locally computed hex
     * digest.
     */
    public final String sha256;
    /**
     * Null when the source gave a blank size, so callers must handle its absence.
     */
    public final String sizeText;
    public final String changelog;
    public final boolean mandatory;

    public UpdateInfo(int versionCode, String versionName, String downloadUrl, String sha256, String sizeText, String changelog, boolean mandatory) {
        Intrinsics.checkNotNullParameter(changelog, "changelog");
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.downloadUrl = downloadUrl;
        this.sha256 = sha256;
        this.sizeText = sizeText;
        this.changelog = changelog;
        this.mandatory = mandatory;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateInfo)) {
            return false;
        }
        UpdateInfo updateInfo = (UpdateInfo) other;
        // Every field takes part, so two entries differing only in changelog or size count as
        // different updates.
        if (this.versionCode != updateInfo.versionCode || !Intrinsics.areEqual(this.versionName, updateInfo.versionName) || !Intrinsics.areEqual(this.downloadUrl, updateInfo.downloadUrl) || !Intrinsics.areEqual(this.sha256, updateInfo.sha256) || !Intrinsics.areEqual(this.sizeText, updateInfo.sizeText) || !Intrinsics.areEqual(this.changelog, updateInfo.changelog)) {
            return false;
        }
        if (this.mandatory == updateInfo.mandatory) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Field order and the multiplier 31 must match equals; any new field has to be added to
        // both.
        int combine = ObjectUtils.combine(ObjectUtils.combine(ObjectUtils.combine(Integer.hashCode(this.versionCode) * 31, 31, this.versionName), 31, this.downloadUrl), 31, this.sha256);
        String sizeText = this.sizeText;
        return Boolean.hashCode(this.mandatory) + ObjectUtils.combine((combine + (sizeText == null ? 0 : sizeText.hashCode())) * 31, 31, this.changelog);
    }

    @Override
    public final String toString() {
        int versionCode = this.versionCode;
        String versionName = this.versionName;
        String downloadUrl = this.downloadUrl;
        String sha256 = this.sha256;
        String sizeText = this.sizeText;
        String changelog = this.changelog;
        boolean mandatory = this.mandatory;
        StringBuilder sb = new StringBuilder("UpdateInfo(versionCode=");
        sb.append(versionCode);
        sb.append(", versionName=");
        sb.append(versionName);
        sb.append(", downloadUrl=");
        sb.append(downloadUrl);
        sb.append(", sha256=");
        sb.append(sha256);
        sb.append(", sizeText=");
        sb.append(sizeText);
        sb.append(", changelog=");
        sb.append(changelog);
        sb.append(", mandatory=");
        sb.append(mandatory);
        sb.append(")");
        return sb.toString();
    }
}
